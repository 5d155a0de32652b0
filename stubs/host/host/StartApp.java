// Stand-in for the device: starts the stand-in server, launches the manifest's launcher activity
// under Robolectric, follows the screens it opens until they settle, then prints the visible text
// of the screen it reached and writes a PNG of it (target/start.png, or -Dstart.png=FILE).
package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("server: " + Host.server());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
		Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(type, launcher).setup().get();
		long settleMillis = Long.getLong("start.settle", 6000);
		Host.run(settleMillis);
		for (Activity next; (next = Host.follow(screen)) != null;) {
			screen = next;
			Host.run(settleMillis);
		}
		File png = new File(System.getProperty("start.png", "target/start.png"));
		Host.screenshot(screen, png);
		System.out.println("screen: " + screen.getClass().getSimpleName());
		System.out.println("----- visible text -----");
		System.out.print(Host.visibleText(screen));
		System.out.println("------------------------");
		System.out.println("picture: " + png.getPath());
	}
}
