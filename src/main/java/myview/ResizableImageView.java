/*
 * Image view that keeps its drawable's aspect ratio by taking the width it is offered and deriving
 * the height from it; without a drawable it measures normally.
 */
package myview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {

	public ResizableImageView(Context context) {
		super(context);
	}

	public ResizableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if (drawable != null) {

			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			// Height follows the drawable's proportions, rounded up; for example, a 1080 px width
			// with a 400 x 300 drawable gives ceil(1080 * 300 / 400) = 810.
			int height = (int)Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
			// 必须调用setMeasuredDimension方法来设置控件的大小
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
