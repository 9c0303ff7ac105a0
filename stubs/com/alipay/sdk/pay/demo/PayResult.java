// Stand-in for the Alipay demo helper PayResult: reads a result string of the form resultStatus={..};memo={..};result={..}.
package com.alipay.sdk.pay.demo;

public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		for (String item : rawResult.split(";")) {
			int start = item.indexOf("={");
			if (start < 0 || !item.endsWith("}")) {
				continue;
			}
			String key = item.substring(0, start);
			String value = item.substring(start + 2, item.length() - 1);
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			} else if ("result".equals(key)) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
