package alipay;

/**
 * Stand-in for the Alipay payment service, which this program can't reach. It makes no payment: every call answers
 * unpaid (null), unless a test's own call to setPaid(true) lets it answer paid with the trade's data.
 */
public class Alipay {
	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean paid) {
		Alipay.paid = paid;
	}

	/** Pays the order's price; returns the paid trade's data, or null when it was not paid. */
	public static String pay(String subject, String body, String price) {
		return paid ? "subject=" + subject + "&body=" + body + "&total_fee=" + price : null;
	}
}
