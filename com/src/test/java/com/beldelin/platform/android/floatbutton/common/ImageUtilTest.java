/*
 * Checks ImageUtil's thumbnail loading, its in-memory bitmap cache and its file-size text. The
 * first test serves a PNG from a local HTTP server and counts the requests. A second load of the
 * same URL must then come from the caches, with no further request.
 */
package com.beldelin.platform.android.floatbutton.common;

import static org.junit.Assert.*;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import main.GameTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
	@Test
	public void thumbnailComesOverHttpOnceThenFromTheCaches() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 3×2 image, so a decoded width of 3 shows that the served PNG is what arrived.
		Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system choose a free port, which is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", ex -> {
			hits.incrementAndGet();
			ex.sendResponseHeaders(200, png.size());
			ex.getResponseBody().write(png.toByteArray());
			ex.close();
		});
		server.start();
		try {
			String url = "http://localhost:" + server.getAddress().getPort() + "/icon.png";
			Context context = RuntimeEnvironment.getApplication();
			List<Bitmap> loaded = new ArrayList<>();
			ImageView first = new ImageView(context);
			ImageUtil.setThumbnailView(url, first, context, (bitmap, name, view) -> {
				loaded.add(bitmap);
				view.setImageBitmap(bitmap);
			}, false, null);
			// The view's tag holds the path of the disk copy, and the wait below also requires
			// that file to be non-empty.
			File disk = new File((String) first.getTag());
			GameTestSupport.await(() -> loaded.size() == 1 && disk.length() > 0);
			assertEquals(3, loaded.get(0).getWidth());
			assertSame(loaded.get(0), ((BitmapDrawable) first.getDrawable()).getBitmap());
			ImageView again = new ImageView(context);
			// This time there is no callback: the view still gets the very same Bitmap object, and
			// the server counts only a single hit.
			ImageUtil.setThumbnailView(url, again, context, null, false, null);
			assertSame(loaded.get(0), ((BitmapDrawable) again.getDrawable()).getBitmap());
			assertEquals(1, hits.get());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void memoryCacheHoldsAnEighthOfTheAppsMemory() {
		Context context = RuntimeEnvironment.getApplication();
		Shadows.shadowOf(context.getSystemService(ActivityManager.class)).setMemoryClass(16);
		// Clearing the static cache makes it be rebuilt from the 16 MB memory class set above; the
		// unreachable URL only serves to trigger that.
		ReflectionHelpers.setStaticField(ImageUtil.class, "memoryCache", null);
		ImageUtil.setThumbnailView("http://localhost:1/none.png", new ImageView(context), context, null, false, null);
		LruCache<String, Bitmap> cache = ReflectionHelpers.getStaticField(ImageUtil.class, "memoryCache");
		cache.put("2 MB", Bitmap.createBitmap(1024, 512, Bitmap.Config.ARGB_8888));
		cache.put("4 KB", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
		// An eighth of 16 MB is 2 MB. The 1024×512 ARGB bitmap takes 1024·512·4 = 2,097,152 bytes
		// and fills the cache, and the 32×32 one adds 4,096 bytes more. That pushes out the least
		// recently used entry, the large bitmap.
		assertNull(cache.get("2 MB"));
		assertNotNull(cache.get("4 KB"));
	}

	@Test
	public void fileSizesReadInBytesKiloMegaAndGiga() {
		assertEquals("512.00B", ImageUtil.FormetFileSize(512));
		// Each step divides by 1024 and prints two decimals: 1536 / 1024 = 1.5 gives "1.50K".
		assertEquals("1.50K", ImageUtil.FormetFileSize(1536));
		assertEquals("3.00M", ImageUtil.FormetFileSize(3L << 20));
		assertEquals("2.00G", ImageUtil.FormetFileSize(2L << 30));
	}
}
