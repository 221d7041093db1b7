package com.bramerel.lalithasaram.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.lalithasaram.R;

/**
 * Lays its children out in lines, like words in a paragraph: a child that does not fit on the
 * current line starts the next one. With the right-to-left layout direction the lines fill from
 * the right edge, as the word-by-word meaning of an aya needs.
 */
public class FlowLayout extends ViewGroup
{
	/** Gap between children on a line and between lines, in pixels. */
	private final int horizontalSpacing, verticalSpacing;

	public FlowLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
		verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0, lineHeight = 0, widest = 0, height = 0;

		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			if (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxWidth)
			{
				// The child starts a new line.
				height += lineHeight + verticalSpacing;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
			widest = Math.max(widest, lineWidth);
		}
		height += lineHeight;

		setMeasuredDimension(
				resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0, lineHeight = 0, top = getPaddingTop();

		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxWidth)
			{
				top += lineHeight + verticalSpacing;
				lineWidth = 0;
				lineHeight = 0;
			}
			if (lineWidth > 0)
				lineWidth += horizontalSpacing;
			// lineWidth is now the distance of the child's start edge from the start padding,
			// which is the right edge in right-to-left.
			int left = rtl
					? r - l - getPaddingRight() - lineWidth - w
					: getPaddingLeft() + lineWidth;
			child.layout(left, top, left + w, top + h);
			lineWidth += w;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
