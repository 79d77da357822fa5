/*
 * Fades a text view in when an attached EditText gains non-blank text, and fades it out when that
 * text becomes blank. setEt installs the watcher that starts the animations. The listeners added
 * during construction settle the final visibility when each animation ends, reading the same
 * EditText. Visibility changes only in those end callbacks, so the view's starting visibility
 * comes from the layout or the caller.
 */
package com.vellavik.jr.financial.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.vellavik.jr.base.view.TextWatcherAdapter;
import com.vellavik.jr.financial.R;
import com.vellavik.jr.financial.util.StringUtils;

/**
 *根据输入框内容变化显示隐藏
 */
public class LoginFadeTextView extends AppCompatTextView {
	Animation fadeInAnimation;
	Animation fadeOutAnimation;
	private EditText editText;
	
	/**
	 * Must be called before any animation can end, because both end callbacks read editText; each
	 * call adds another watcher to the given EditText.
	 */
	public void setEt(final EditText et){
		this.editText=et;
		editText.addTextChangedListener(new TextWatcherAdapter() {

			@Override
			public void afterTextChanged(Editable s) {

				if (!StringUtils.isBlank(et.getText().toString())) {
					// Fade-in starts only from INVISIBLE, so a view that is GONE never appears;
					// the animating flag keeps repeated keystrokes from restarting a fade-in
					// already under way.
					if (getVisibility() == View.INVISIBLE && !animating) {
						startAnimation(fadeInAnimation);
					}
				}
				if (StringUtils.isBlank(et.getText().toString())) {
					// Fade-out has no such guard, so each edit that leaves the text blank while
					// the view is visible restarts it.
					if (getVisibility() == View.VISIBLE) {
						startAnimation(fadeOutAnimation);

					}

				}

			}
		
		});
	}
	public LoginFadeTextView(Context context) {
		this(context, null);
	}

	public LoginFadeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoginFadeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAnimations();
	}


	/**
	 * True only while the fade-in runs; the fade-out never sets it.
	 */
	private boolean animating = false;

	private void initAnimations() {
		fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.login_fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.login_fade_out);

		fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				animating = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
				// The text may have been cleared while the view faded in.
				setVisibility(StringUtils.isBlank(editText.getText().toString()) ? View.INVISIBLE : View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The text may have been typed again while the view faded out.
				setVisibility(StringUtils.isBlank(editText.getText().toString()) ? View.INVISIBLE : View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

}
