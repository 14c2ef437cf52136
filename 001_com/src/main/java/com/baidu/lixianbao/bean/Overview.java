/*
 * Serializable summary of call activity: received and missed counts, balance, total consumption,
 * and two lists of Calls history entries. The seven-day methods add up the getNum values of the
 * first seven entries of a history list, and getSevenDaysCallSum adds the two results.
 */
package com.baidu.lixianbao.bean;

import java.io.Serializable;
import java.util.List;

public class Overview implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * 接听数
	 */
	private int received;
	
	/**
	 * 未接数
	 */
	private int missed;
	
	/**
	 * 账户余额
	 */
	private double balance;
	
	/**
	 * 累计消费
	 */
	private double consume;
	
	/** 未接历史 */
	private List<Calls> missedHistory;
	/** 接听历史 */
	private List<Calls> receivedHistory;
	
	public int getReceived() {
		return received;
	}

	public void setReceived(int received) {
		this.received = received;
	}

	
	public int getMissed() {
		return missed;
	}

	public void setMissed(int missed) {
		this.missed = missed;
	}


	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public double getConsume() {
		return consume;
	}

	public void setConsume(double consume) {
		this.consume = consume;
	}

	public List<Calls> getReceivedHistory() {
		return receivedHistory;
	}

	public void setReceivedHistory(List<Calls> receivedHistory) {
		this.receivedHistory = receivedHistory;
	}

	public List<Calls> getMissedHistory() {
		return missedHistory;
	}

	public void setMissedHistory(List<Calls> missedHistory) {
		this.missedHistory = missedHistory;
	}
	
	/**
	 * Sums only when the list has at least seven entries and otherwise returns 0; e.g. first seven
	 * nums 3,0,1,2,0,4,1 give 11, while a six-entry list gives 0 rather than a partial sum.
	 * Entries past the seventh are ignored.
	 */
	public long getSevenDaysMissedSum(){
		long sum = 0;
		if(missedHistory != null && missedHistory.size() >= 7){
			for(int i=0; i<7; i++){
				sum += missedHistory.get(i).getNum();
			}
		}
		return sum;
	}
	
	/**
	 * Same rule as the missed sum: fewer than seven entries, or a null list, yields 0.
	 */
	public long getSevenDaysReceivedSum(){
		long sum = 0;
		if(receivedHistory != null && receivedHistory.size() >= 7){
			for(int i=0; i<7; i++){
				sum += receivedHistory.get(i).getNum();
			}
		}
		return sum;
	}
	

	public long getSevenDaysCallSum(){
		return getSevenDaysReceivedSum() + getSevenDaysMissedSum();
	}

}
