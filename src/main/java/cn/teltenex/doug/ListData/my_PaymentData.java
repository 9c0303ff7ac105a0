/*
 * Holds a single name; the no-argument constructor leaves it null until setName is called.
 */
package cn.teltenex.doug.ListData;

public class my_PaymentData {
	private String name;

	public my_PaymentData(String name) {
		
		this.name = name;
	}
	public my_PaymentData() {
		
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	

}
