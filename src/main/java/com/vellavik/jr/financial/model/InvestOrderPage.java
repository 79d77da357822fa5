/*
 * Wraps a list of InvestOrder and an ordered map of status parameters, and plugs the list into
 * PagedResult by overriding getData.
 */
package com.vellavik.jr.financial.model;

import com.vellavik.jr.financial.data.PagedResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InvestOrderPage extends PagedResult<InvestOrder> {
	private ArrayList<InvestOrder> investOrderList;// 投标列表记录
	/**
	 * LinkedHashMap keeps the status entries in insertion order.
	 */
	private LinkedHashMap<String, String> orderStatusParams;// 标的状态参数
	
	public ArrayList<InvestOrder> getInvestOrderList() {
		return investOrderList;
	}

	public void setInvestOrderList(ArrayList<InvestOrder> investOrderList) {
		this.investOrderList = investOrderList;
	}

	public LinkedHashMap<String, String> getOrderStatusParams() {
		return orderStatusParams;
	}

	public void setOrderStatusParams(LinkedHashMap<String, String> orderStatusParams) {
		this.orderStatusParams = orderStatusParams;
	}


	/**
	 * Returns the same list object set through setInvestOrderList, not a copy, and null until it
	 * is set.
	 */
	@Override
	public List<InvestOrder> getData() {
		return investOrderList;
	}
}
