/*
 * Takes the resultStatus value out of Alipay's result string and ignores the other parts.
 */
package alipay;

/**
 * 支付宝返回的结果串 resultStatus={..};memo={..};result={..}
 */
public class PayResult {
	private String resultStatus = "";

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		// Example: "resultStatus={9000};memo={}" yields "9000"; a null or unmatched string leaves
		// "".
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	/** "9000" 成功，"8000" 确认中，其他失败 */
	public String getResultStatus() {
		return resultStatus;
	}
}
