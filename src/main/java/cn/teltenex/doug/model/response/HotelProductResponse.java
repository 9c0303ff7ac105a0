/*
 * Hotel booking reply: status 0 marks it valid, and data carries the meals and room count.
 */
package cn.teltenex.doug.model.response;

import cn.teltenex.doug.model.HotelProduct;

/**
 * 酒店预订页套餐的结果（/Api/Hotel/bookProduct）
 */
public class HotelProductResponse {
	private int status;
	private String info;
	private HotelProduct data;

	public boolean isValid() {
		return status == 0;
	}
	public String getInfo() {
		return info;
	}
	public HotelProduct getData() {
		return data;
	}
}
