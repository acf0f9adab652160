// Stand-in for the third-party sign-in services (the QQ and WeChat sign-in SDKs, sign-in services that
// are not rebuilt): authorize hands back, at once, an authorisation for the account that a run names
// in SignInService.account (null: the user cancels). The access token is the md5 of
// "partnerId:openId:signin-standin", which the account stand-in server (standin.AccountSite) checks.
package signin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class SignInService {

	/** The account that signs in on the third-party platform; null cancels. */
	public static volatile String account;

	public interface Callback {

		void onAuthorized(String openId, String accessToken, String unionId);

		void onCancel();
	}

	public static void authorize(int partnerId, Callback callback) {
		String openId = account;
		if (openId == null) {
			callback.onCancel();
			return;
		}
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((partnerId + ":" + openId + ":signin-standin").getBytes(StandardCharsets.UTF_8));
			StringBuilder token = new StringBuilder();
			for (byte b : md5) {
				token.append(String.format("%02x", b));
			}
			callback.onAuthorized(openId, token.toString(), "union-" + openId);
		} catch (Exception e) {
			callback.onCancel();
		}
	}
}
