package com.app.choumei.hairstyle.util;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Uses ViewPropertyAnimator and setX/setY, which need API 11 or later; the lint check is
 * suppressed for the whole class.
 */
@SuppressLint("NewApi")
public class ObjectAnimUtils {

	/**
	 * @param view
	 * @param fromY
	 * @param toY
	 * @param anim
	 */
	public static void startTranslateAnimation(final View view, float fromY, float toY, Animator.AnimatorListener anim) {
		// The start position is applied immediately, then the animator runs 500 ms with overshoot
		// to toY.
		view.setY(fromY);
		ViewPropertyAnimator animate = view.animate().y(toY);
		animate.setDuration(500);
		animate.setInterpolator(new OvershootInterpolator());
		// A null listener leaves any listener from an earlier animation on this view's animator in
		// place.
		if (anim != null) {
			animate.setListener(anim);
		}
	}

	/**
	 * @param view
	 * @param from
	 * @param to
	 * @param delay
	 * @param anim
	 */
	public static void startTranslateXYAnimation(final View view, float[] from, float[] to, long delay, Animator.AnimatorListener anim) {
		// from and to must each hold at least two values: index 0 is x, index 1 is y.
		view.setX(from[0]);
		view.setY(from[1]);
		ViewPropertyAnimator animate = view.animate().x(to[0]).y(to[1]).setStartDelay(delay);
		animate.setDuration(500);
		animate.setInterpolator(new OvershootInterpolator());
		if (anim != null) {
			animate.setListener(anim);
		}
	}
	
	/**
	 * @param view
	 * @param fromX
	 * @param fromY
	 * @param toX
	 * @param toY
	 * @param delay
	 * @param anim
	 */
	public static void startScaleXYAnim(final View view, float fromX, float fromY, float toX, float toY, long delay, Animator.AnimatorListener anim) {
		view.setScaleX(fromX);
		view.setScaleY(fromY);
		// No interpolator is set here, so the animator's current interpolator is used; the start
		// delay is set before the duration.
		ViewPropertyAnimator animate = view.animate().scaleX(toX).scaleY(toY).setStartDelay(delay);
		animate.setDuration(500);
		if (anim != null) {
			animate.setListener(anim);
		}
	}
	
	/**
	 * @param view
	 * @param fromY
	 * @param toY
	 * @param anim
	 */
	public static void startAlphaAnimation(final View view, float fromY, float toY, Animator.AnimatorListener anim) {
		// Despite the names, fromY and toY are alpha values, normally between 0 and 1.
		view.setAlpha(fromY);
		ViewPropertyAnimator animate = view.animate().alpha(toY);
		animate.setDuration(500);
		animate.setInterpolator(new DecelerateInterpolator());
		if (anim != null) {
			animate.setListener(anim);
		}
	}

	/**
	 * @param view
	 * @param fromY
	 * @param toY
	 * @param anim
	 */
	public static void startTranslateAnimationNormal(final View view, float fromY, float toY, Animator.AnimatorListener anim) {
		view.setY(fromY);
		ViewPropertyAnimator animate = view.animate().y(toY);
		animate.setDuration(500);
		if (anim != null) {
			animate.setListener(anim);
		}
	}
}
