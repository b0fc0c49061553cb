/*
 * Static helpers that slide a panel in or out by fractions of its own size while fading a
 * companion view. The close animation can notify one listener registered through AnimationOver.
 * listener and isRequest are static, so one registration serves every later close call until it is
 * replaced.
 */
package com.app.choumei.hairstyle.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
	static AnimationStop listener;
	static boolean isRequest;

	public static void ColseTranslateCityZone(View v, final View view,
			float fromX, float toX, float fromY, float toY) {
		// RELATIVE_TO_SELF makes the values fractions of v's own size; for example, fromY 0 to toY
		// -1 slides v up by its full height.
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, fromX,
				TranslateAnimation.RELATIVE_TO_SELF, toX,
				TranslateAnimation.RELATIVE_TO_SELF, fromY,
				TranslateAnimation.RELATIVE_TO_SELF, toY);
		if (ta != null) {
			// 设置动画持续时间
			ta.setDuration(500);
			// 设置动画在结束后的保持状态
			ta.setFillAfter(false);
			// The companion view's 600 ms fade starts together with the 500 ms slide. When the
			// slide ends, only the companion view is set to GONE. v keeps its visibility and, with
			// fill-after off, returns to its laid-out position.
			ta.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					if (view != null) {
						AlphaAnimation alphaAnimation = new AlphaAnimation(1f,
								0f);
						alphaAnimation.setDuration(600);
						alphaAnimation.setFillAfter(false);
						view.startAnimation(alphaAnimation);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (view != null) {
						view.setVisibility(View.GONE);
					}
					// The listener fires only when the last AnimationOver call passed true.
					if (listener != null && isRequest) {
						listener.AnimationIsOver();
					}
				}
			});
			v.startAnimation(ta);
		}

	}

	public static void TranslateCityZone(View v, View BgView, boolean isShowBg,
			float fromX, float toX, float fromY, float toY) {
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, fromX,
				TranslateAnimation.RELATIVE_TO_SELF, toX,
				TranslateAnimation.RELATIVE_TO_SELF, fromY,
				TranslateAnimation.RELATIVE_TO_SELF, toY);
		if (ta != null) {
			// v is made visible before it starts sliding so the slide-in is drawn.
			v.setVisibility(View.VISIBLE);
			ta.setDuration(600);
			ta.setFillAfter(false);
			v.startAnimation(ta);
		}
		if (isShowBg && BgView != null) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
			alphaAnimation.setDuration(600);
			alphaAnimation.setFillAfter(false);
			BgView.startAnimation(alphaAnimation);
			BgView.setVisibility(View.VISIBLE);
		}
	}

	public static void AnimationOver(AnimationStop _listener,
			boolean _isRequest) {
		listener = _listener;
		isRequest = _isRequest;
	}

	public static interface AnimationStop {
		void AnimationIsOver();
	}

}
