package com.bramerel.lalithasaram.utilities;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.bramerel.lalithasaram.R;

/**
 * A round download status button: a full circle in circleColor with the part progress/max drawn
 * over it as a pie in progressColor, clockwise from the top. Its checked state is the pinned
 * state. Defaults come from the theme's progressButtonStyle, else from R.style.ProgressButton.
 */
public class ProgressButton extends CompoundButton
{
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF circle = new RectF();
	private final int innerSize;
	private final int max;
	private int progress;

	public ProgressButton(Context context, AttributeSet attrs)
	{
		super(context, attrs, R.attr.progressButtonStyle, R.style.ProgressButton);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton,
				R.attr.progressButtonStyle, R.style.ProgressButton);
		circlePaint.setColor(a.getColor(R.styleable.ProgressButton_circleColor, 0));
		progressPaint.setColor(a.getColor(R.styleable.ProgressButton_progressColor, 0));
		innerSize = a.getDimensionPixelSize(R.styleable.ProgressButton_innerSize, 0);
		max = a.getInt(R.styleable.ProgressButton_max, 100);
		progress = a.getInt(R.styleable.ProgressButton_progress, 0);
		setChecked(a.getBoolean(R.styleable.ProgressButton_pinned, false));
		a.recycle();
		// wrap_content gives at least the circle.
		setMinimumWidth(innerSize);
		setMinimumHeight(innerSize);
	}

	/**
	 * Values outside 0..max are drawn as 0 or max; for example 150 of 100 is a full circle.
	 */
	public void setProgress(int progress)
	{
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float diameter = Math.min(width, height);
		if (innerSize > 0 && innerSize < diameter)
			diameter = innerSize;
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		circle.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);

		canvas.drawOval(circle, circlePaint);
		if (max > 0)
			canvas.drawArc(circle, -90, 360f * progress / max, true, progressPaint);
		super.onDraw(canvas);
	}
}
