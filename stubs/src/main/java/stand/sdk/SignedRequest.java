/*
 * Stand-in for the request signer of the store payment SDKs (iapppay, baifubao, lenovo): it joins
 * the parameters as key=value&... and appends &sign= the MD5 of that text and the key; the check
 * computes it again over the parameters and the key.
 */
package stand.sdk;

public class SignedRequest {
	private final StringBuilder params = new StringBuilder();

	public void addParam(String key, Object value) {
		params.append(params.length() == 0 ? "" : "&").append(key).append('=').append(value);
	}

	public String genSignedUrlParamString(String key) {
		return params + "&sign=" + SdkPage.md5(params + key);
	}

	/** The signed text's parameters and sign, or null when it carries no sign. */
	public static String[] split(String signed) {
		int at = signed == null ? -1 : signed.lastIndexOf("&sign=");
		return at < 0 ? null : new String[] { signed.substring(0, at), signed.substring(at + 6) };
	}

	public static boolean check(String params, String sign, String key) {
		return params != null && sign != null && SdkPage.md5(params + key).equals(sign);
	}
}
