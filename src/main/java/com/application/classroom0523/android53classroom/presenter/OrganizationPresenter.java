/*
 * Saves the organization name through one reused UpdateOrganizationApi while a saving dialog is
 * shown. updateOrganization stores the name, sets it on the request and starts it. On success the
 * dialog closes and view.updateCompanySuccess is called.
 */
package com.application.classroom0523.android53classroom.presenter;

import com.application.classroom0523.android53classroom.presenter.api.BaseHttpApi;
import com.application.classroom0523.android53classroom.presenter.api.UpdateOrganizationApi;
import com.application.classroom0523.android53classroom.views.OrganizationView;
import com.application.classroom0523.android53classroom.views.ProgressDialogView;

public class OrganizationPresenter implements BaseHttpApi.RequestCallBack
{
    private ProgressDialogView progressDialogView;
    private OrganizationView view;
    private UpdateOrganizationApi updateOrganizationApi;
    /**
     * Recorded before sending, so getCompany_name returns the last requested name whether or not
     * the save succeeded.
     */
    private String company_name;

    public OrganizationPresenter(ProgressDialogView progressDialogView,OrganizationView view)
    {
        this.progressDialogView = progressDialogView;
        this.view = view;
        updateOrganizationApi = new UpdateOrganizationApi("c=user&a=updateUserInfo");
    }

    public String getCompany_name()
    {
        return company_name;
    }

    @Override
    public void onSuccess(BaseHttpApi<?> serviceApi)
    {
        progressDialogView.dismissDialog();
        view.updateCompanySuccess();
    }

    @Override
    public void onFailed(String error)
    {
        // On failure only the dialog closes: the view is not told and no message is shown.
        progressDialogView.dismissDialog();
    }

    public void updateOrganization(String company_name){
        progressDialogView.showDialog("正在保存");
        this.company_name = company_name;
        updateOrganizationApi.setCompany_name(company_name);
        updateOrganizationApi.asyncPostInvoke(this);
    }
}
