package com.application.classroom0523.android53classroom.views;

/**
 * The organization screen, told by OrganizationPresenter when the company was updated.
 */
public interface OrganizationView {
    void updateCompanySuccess();
}
