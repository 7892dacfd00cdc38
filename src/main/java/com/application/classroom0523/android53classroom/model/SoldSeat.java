package com.application.classroom0523.android53classroom.model;

/**
 * A sold seat as the server numbers it, row and column both counted from 1.
 */
public class SoldSeat {

    private int row;
    private int column;

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }
}
