package fr.pcsoft.wdjava.ui.transition;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * Image figée d'une zone de la fenêtre de l'activité, posée sur l'activité jusqu'à la fin de la transition.
 */
class TransitionSnapshotView extends View {

	private final Bitmap capture;

	TransitionSnapshotView(Activity activity, Rect rect) {
		super(activity);
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		capture = Bitmap.createBitmap(Math.max(1, rect.width()), Math.max(1, rect.height()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(capture);
		canvas.translate(-rect.left, -rect.top);
		decor.draw(canvas);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		decor.addView(this, params);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(capture, 0, 0, null);
	}

	/**
	 * Fait apparaître le contenu de l'activité, que l'image figée cachait, avec l'animation du type donné.
	 */
	void startTransition(int type, int durationMs, boolean opening) {
		int anim = ActivityTransitions.getTransitionAnimRes(getResources(), type, opening);
		if (anim > 0) {
			Animation animation = AnimationUtils.loadAnimation(getContext(), anim);
			animation.setDuration(durationMs);
			((Activity) getContext()).findViewById(android.R.id.content).startAnimation(animation);
		}
	}

	void detach() {
		((ViewGroup) getParent()).removeView(this);
	}
}
