/*
 * Tests the article screen, which is opened with an article id and is ready once its adapter of
 * recommended articles is set. open wraps the launch and the wait. likeIcon reads which drawable
 * resource the like icon was built from, so the liked state can be checked by resource id. The
 * tests cover the article page and its recommendations, liking with and without a login, and
 * sharing to WeChat.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mx.store59590.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppState;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {

	@Before
	public void setUp() {
		Host.server();
		AppState.cityItem = null;
		// Sent WeChat requests are cleared so the share test counts only its own two.
		WXAPIFactory.clearSentRequests();
	}

	private NewsDetailsActivity open(String id) {
		NewsDetailsActivity a = Robolectric.buildActivity(NewsDetailsActivity.class, new Intent().putExtra("id", id)).setup().get();
		assertTrue(Host.runUntil(() -> a.adapter != null, 10000));
		return a;
	}

	private int likeIcon(NewsDetailsActivity a) {
		return shadowOf(a.likesIcon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void articleShowsItsPageAndARecommendedRowOpensThatArticle() {
		NewsDetailsActivity a = open("2");
		// The article body goes into the web view through loadDataWithBaseURL, so its text is
		// found in the loaded data.
		assertTrue(shadowOf(a.contentWebView).getLastLoadDataWithBaseURL().data.contains("腊肉熏制正当时"));
		assertEquals(2, a.adapter.getCount());

		a.adapter.getView(1, null, a.contentList).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("id"));
	}

	@Test
	public void likeNeedsALoginThenTurnsTheIconOnAndStaysLiked() throws Exception {
		NewsDetailsActivity a = open("1");
		// With cityItem cleared there is no login, so the like tap opens LoginActivity instead.
		a.likesIcon.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// After logging in, the article is opened again; scxw_dz_1 is the icon before liking and
		// scxw_dz_2 the icon after.
		ContentFixtures.freshLogin();
		a = open("1");
		assertEquals(R.drawable.scxw_dz_1, likeIcon(a));
		a.likesIcon.performClick();
		// The activity is copied into an effectively final variable so the lambda can read it.
		// likeState 0 marks a finished like, and reopening the article still shows the liked icon,
		// so the like outlasts the screen.
		NewsDetailsActivity liked = a;
		assertTrue(Host.runUntil(() -> liked.likeState == 0, 10000));
		assertEquals(R.drawable.scxw_dz_2, likeIcon(a));
		assertEquals(R.drawable.scxw_dz_2, likeIcon(open("1")));
	}

	@Test
	public void shareHandsTitlePictureAndLinkToWechatFriendOrMoments() {
		NewsDetailsActivity a = open("3");
		a.findViewById(R.id.iv_share).performClick();
		assertTrue(Host.runUntil(() -> WXAPIFactory.sentRequests().size() == 1, 10000));
		a.findViewById(R.id.iv_friendcircle).performClick();
		assertTrue(Host.runUntil(() -> WXAPIFactory.sentRequests().size() == 2, 10000));

		// Request 0 comes from the friend share and goes to the session scene, and request 1 comes
		// from the moments share and goes to the timeline. Both carry the same title, link and
		// thumbnail.
		for (int i = 0; i < 2; i++) {
			SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests().get(i);
			assertEquals(i == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
			assertEquals("湘西猕猴桃上市", req.message.title);
			assertEquals(Host.server() + "files/news3.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
			assertNotNull("the picture goes as the thumbnail", req.message.thumbData);
		}
	}
}
