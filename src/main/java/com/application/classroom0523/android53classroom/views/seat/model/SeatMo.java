package com.application.classroom0523.android53classroom.views.seat.model;

/**
 * 座位信息实体类
 *
 */
public class SeatMo extends BaseMo {

	public int row;//座位的行
	public int column;//座位的列
	public int status;// 座位的使用状态
	/**
	 * The names are stored apart from row and column; nothing links them.
	 */
	public int rowName;//座位所在行的名字
	public int colName;//座位所在列的名字
	public String seatName;//座位的名字
}
