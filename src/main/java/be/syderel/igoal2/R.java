package be.syderel.igoal2;

public final class R {
	public static final class attr {
	}

	public static final class bool {
		public static final int ga_autoActivityTracking = 0x7f050000;

		public static final int ga_reportUncaughtExceptions = 0x7f050001;

		public static final int ga_debug = 0x7f050002;
	}

	public static final class drawable {
		public static final int back_button = 0x7f020000;
		public static final int facebook = 0x7f020001;
		public static final int facebook_button = 0x7f020002;
		public static final int foursquare = 0x7f020003;
		public static final int google = 0x7f020004;
		public static final int header = 0x7f020005;
		public static final int ic_launcher = 0x7f020006;
		public static final int linkedin = 0x7f020007;
		public static final int myspace = 0x7f020008;
		public static final int runkeeper = 0x7f020009;
		public static final int salesforce = 0x7f02000a;
		public static final int twitter = 0x7f02000b;
		public static final int yahoo = 0x7f02000c;
		public static final int yammer = 0x7f02000d;
	}

	public static final class id {
		public static final int back_button = 0x7f070001;
		public static final int facebook_button = 0x7f070000;
		public static final int webview = 0x7f070002;
	}

	public static final class layout {
		public static final int main = 0x7f030000;
		public static final int ticket = 0x7f030001;
	}

	public static final class string {
		public static final int app_name = 0x7f040001;

		public static final int ga_trackingId = 0x7f040000;
	}
}
