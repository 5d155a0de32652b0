/*
 * Animates 16 filled circles, all in one color, falling down the view. Each onDraw call moves
 * every coin by its own speed and, while running is true, schedules the next frame. After
 * stopAnimation, the next frame drawn posts nothing, and the loop ends.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * 金币掉落动画：金币从顶部落下，落出底部后从顶部重新落下；每 frameDelay 毫秒画一帧
 */
public class GoldAnimationView extends View {
	private static final int COINS = 16;
	private final float[] x = new float[COINS];
	private final float[] y = new float[COINS];
	private final float[] speed = new float[COINS];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private int frameDelay = 16;
	private boolean running = true;

	public GoldAnimationView(Context context) {
		super(context);
		paint.setColor(0xFFFFC107);
	}

	public void setFrameDelay(int delay) {
		frameDelay = delay;
	}

	public void stopAnimation() {
		running = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// The radius is a thirtieth of the width, but never under 8 px. A 600 px view gives 20; a
		// 180 px view gives 6, so 8 is used.
		float r = Math.max(8, w / 30f);
		for (int i = 0; i < COINS; i++) {
			// The speed is 0 only before the first frame, because reset speeds are at least 4.
			// After that, a coin restarts once it is fully below the bottom edge.
			if (speed[i] == 0 || y[i] > h + r) {
				x[i] = random.nextFloat() * w;
				// Coins start up to half a view height above the top, so they enter at different
				// times.
				y[i] = -random.nextFloat() * h / 2;
				speed[i] = 4 + random.nextFloat() * 8;
			}
			y[i] += speed[i];
			canvas.drawCircle(x[i], y[i], r, paint);
		}
		if (running) {
			postInvalidateDelayed(frameDelay);
		}
	}
}
