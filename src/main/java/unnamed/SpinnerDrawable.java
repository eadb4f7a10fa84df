/*
 * Draws an animated progress ring: a stroked arc whose start and end positions, kept as fractions
 * of a turn, stretch and shrink during each cycle, with an optional triangular arrow at the arc's
 * leading end. All drawing state lives in one Ring object. A repeating ValueAnimator from 0 to 1
 * is wired to RingUpdateListener and RingAnimatorListener, which both receive this drawable and
 * the ring. applyAnimationProgress and applyColor turn an interpolated fraction into the trim,
 * rotation and color values that draw reads. start either finishes a leftover arc with a short
 * cycle or resets the ring and runs the full cycle, and stop resets everything and redraws.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class SpinnerDrawable extends Drawable implements Animatable {

    /**
     * Created once in the constructor. It repeats without end, so it stops only through cancel.
     */
    public Animator animator; //动画

    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final Interpolator SPINNER_INTERPOLATOR = new SpinnerInterpolator();
    /**
     * With a single color, applyColor blends black into black, so the ring does not change color
     * until it is given more colors.
     */
    public static final int[] DEFAULT_COLORS = {
            Color.BLACK
    };

    public Resources resources;
    public final Ring ring;

    /**
     * Whole-canvas rotation in degrees, used by draw. It is separate from ring.rotation, which is
     * a fraction of a turn added to both ends of the arc.
     */
    public float rotation;
    /**
     * Added to the interpolated time before the result is scaled by 216 degrees in
     * applyAnimationProgress.
     */
    public float baseRotation;
    /**
     * When true, applyAnimationProgress runs the branch that closes an existing arc instead of the
     * normal grow-and-shrink cycle.
     */
    public boolean restarting;

    public SpinnerDrawable(Context context) {
        if(context == null)
            throw new NullPointerException();
        resources = context.getResources();
        ring = new Ring();
        // setColorIndex reads colors[index], so the colors must be set before it is called.
        ring.colors = DEFAULT_COLORS;
        ring.setColorIndex(0);
        // These values are raw pixels. setStrokeWidthAndLength later replaces them with
        // density-scaled values.
        ring.strokeWidth = 2.5f;
        ring.arcPaint.setStrokeWidth(2.5f);
        invalidateSelf();

        RingAnimatorListener ringAnimatorListener = new RingAnimatorListener(this, ring);
        ValueAnimator ringAnimator = ValueAnimator.ofFloat(0F, 1.0F);
        ringAnimator.addUpdateListener(new RingUpdateListener(this, ring));
        ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ringAnimator.setRepeatMode(ValueAnimator.RESTART);
        ringAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        ringAnimator.addListener(ringAnimatorListener);
        this.animator = ringAnimator;
    }

    @Override
    public void start() {
        // Cancelling first means the start values below are taken from a state the animator is no
        // longer changing.
        animator.cancel();

        //存储最初进度
        ring.startTrimStart = ring.startTrim;
        ring.endTrimStart = ring.endTrim;
        ring.startRotationStart = ring.rotation;

        // A non-empty arc left over from earlier is closed in a 666 ms cycle, half of the normal
        // 1332 ms.
        if (ring.endTrim != ring.startTrim) {
            //如果起始进度与结束进度不一致
            restarting = true;
            animator.setDuration(666L);
            animator.start();
        } else {
            // An empty arc starts from a clean state, with the first color and all trims and
            // rotation at zero.
            ring.setColorIndex(0);
            //清零
            ring.startTrimStart = 0.0f;
            ring.endTrimStart = 0.0f;
            ring.startRotationStart = 0.0f;
            ring.startTrim = 0.0f;
            ring.endTrim = 0.0f;
            ring.rotation = 0.0f;

            animator.setDuration(1332L);
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
        rotation = 0.0f;
        ring.setShowArrow(false);
        ring.setColorIndex(0);
        //清零
        ring.startTrimStart = 0.0f;
        ring.endTrimStart = 0.0f;
        ring.startRotationStart = 0.0f;
        ring.startTrim = 0.0f;
        ring.endTrim = 0.0f;
        ring.rotation = 0.0f;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    //设置旋转圈的大小,旋转线的宽度,箭头的宽度,高度
    public final void setStrokeWidthAndLength(float centerRadius, float strokeWidth,
                                         float arrowWidth, float arrowHeight) {
        Ring ring = this.ring;
        // Every size is multiplied by the screen density. For example, density 2 turns a stroke
        // width of 2.5 into 5 px.
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.density;
        //设置造型线的样式
        ring.strokeWidth = density * strokeWidth;
        ring.arcPaint.setStrokeWidth(density * strokeWidth);
        //设置旋转圈的大小
        ring.centerRadius = centerRadius * density;
        ring.setColorIndex(0);
        // The arrow size is cut to an int, so 12 at density 1.5 gives 18 and 7.5 at density 1.5
        // gives 11.
        ring.arrowWidth = (int)(arrowWidth * density);
        ring.arrowHeight = (int)(arrowHeight * density);
    }

    public void applyColor(float interpolatedTime, Ring ring) {
        final int nextColor, currentColor;
        // Colors blend only in the last quarter of the cycle. At 0.875, scaledTime is 0.5, so a
        // channel going from 0 to 200 is 100.
        if (interpolatedTime > 0.75f) {
            currentColor = ring.colors[ring.colorIndex];
            nextColor = ring.colors[(ring.colorIndex + 1) % ring.colors.length];

            final float scaledTime = (interpolatedTime - 0.75f) / 0.25f;
            // Splits each ARGB color into four 8-bit channels. Each channel is interpolated on its
            // own and then packed back into one int.
            final int currentAlpha = (currentColor >> 24) & 0xff;
            final int currentR = (currentColor >> 16) & 0xff;
            final int currentG = (currentColor >> 8) & 0xff;
            final int currentB = currentColor & 0xff;

            final int nextA = (nextColor >> 24) & 0xff;
            final int nextR = (nextColor >> 16) & 0xff;
            final int nextG = (nextColor >> 8) & 0xff;
            final int nextB = nextColor & 0xff;

            ring.currentColor = (currentAlpha + (int)((nextA - currentAlpha) * scaledTime)) << 24 |
                    (currentR + (int)((nextR - currentR) * scaledTime)) << 16 |
                    (currentG + (int)((nextG - currentG) * scaledTime)) << 8 |
                    (currentB + (int)((nextB - currentB) * scaledTime));
        } else {
            // Before three quarters of the cycle, the ring shows the current color unchanged.
            ring.currentColor = ring.colors[ring.colorIndex];
        }
    }

    /**
     * When isRepeat is true, the update runs even at interpolatedTime 1.0, which is otherwise skipped.
     */
    public void applyAnimationProgress(float interpolatedTime, Ring ring, boolean isRepeat) {
        if (restarting) {
            applyColor(interpolatedTime, ring);
            // This becomes a whole number of turns. For example, a startRotationStart of 0.5 gives
            // floor(0.625) + 1 = 1.0, so the rotation moves from 0.5 to 1.0.
            float targetRotation = (float) (Math.floor(ring.startRotationStart / 0.8f) + 1.0);
            // With startTrimStart 0.1 and endTrimStart 0.6, deltaAngle is 0.49, so at time 1
            // startTrim is 0.59, leaving a sliver 0.01 short of the fixed end.
            float deltaAngle = ring.endTrimStart - 0.01f - ring.startTrimStart;
            ring.startTrim = ring.startTrimStart + (deltaAngle * interpolatedTime);
            ring.endTrim = ring.endTrimStart;
            ring.rotation = ring.startRotationStart + ((targetRotation - ring.startRotationStart) * interpolatedTime);
        } else if (interpolatedTime != 1.0f || isRepeat) {
            final float startingRotation = ring.startRotationStart;
            float startingTrim, endingTrim;
            // In the first half the start stays fixed and the end grows ahead of it by 0.01 plus
            // 0.79 times the interpolated value.
            if (interpolatedTime < 0.5f) {
                startingTrim = ring.startTrimStart;
                endingTrim =
                        SPINNER_INTERPOLATOR.getInterpolation(interpolatedTime / 0.5f) * 0.79f + 0.01f + startingTrim;
            } else {
                // In the second half the end is fixed 0.79 past the start. The start catches up
                // until the gap is (1 - interpolated) * 0.79 + 0.01.
                endingTrim = ring.startTrimStart + 0.79f;
                startingTrim = endingTrim -
                        ((1.0f - SPINNER_INTERPOLATOR.getInterpolation((interpolatedTime - 0.5f) / 0.5f)) * 0.79f + 0.01f);
            }

            // The arc's own rotation moves forward by about 0.21 of a turn over one cycle.
            float rotationOffset = startingRotation + 0.20999998f * interpolatedTime;
            // At time 0.5 with baseRotation 0, the canvas turns 108 degrees.
            float rotation = (interpolatedTime + baseRotation) * 216.0f;
            ring.startTrim = startingTrim;
            ring.endTrim = endingTrim;
            ring.rotation = rotationOffset;
            this.rotation = rotation;
        }
    }

    /**
     * 改变旋转圈的宽度，分为两种类型，是默认的，还是最大的
     */
    public void setStrokeStyle(int style) {
        // Style 0 uses the larger set, with radius 11, stroke 3 and arrow 12 by 6 before density.
        // Any other value uses the smaller set.
        if (style == 0) {
            setStrokeWidthAndLength(11f, 3f, 12, 6f);
        } else {
            setStrokeWidthAndLength(7.5f, 2.5f, 10, 5f);
        }
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        ring.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return ring.alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The arc covers only part of the bounds, and its alpha can change.
        return PixelFormat.TRANSLUCENT;
    }

    // 绘制
    @Override
    public void draw(Canvas canvas) {
        // 获取绘制范围
        Rect rect = getBounds();
        canvas.save();
        // Turns the whole canvas about the bounds center. The matching restore is at the end of
        // draw.
        canvas.rotate(rotation, rect.exactCenterX(), rect.exactCenterY());
        final Ring ring = this.ring;
        final RectF boundsRect = ring.bounds;
        // The radius reaches the middle of the stroke, so it is centerRadius plus half the stroke
        // width.
        float arcRadius = ring.centerRadius + (ring.strokeWidth / 2);
        // With no radius set, the ring fits the smaller side. For 100 by 80 bounds, an arrow width
        // of 10 and a stroke of 4, this gives 40 - max(5, 2) = 35.
        if (ring.centerRadius <= 0) {
            // 未设置圈的半径时，根据绘制范围计算
            arcRadius = Math.min(rect.width(), rect.height()) / 2f -
                    Math.max((ring.arrowWidth * ring.arrowScale) / 2f, ring.strokeWidth / 2);
        }

        boundsRect.set(rect.centerX() - arcRadius, rect.centerY() - arcRadius,
                rect.centerX() + arcRadius, rect.centerY() + arcRadius);
        // 将进度换算为0到360度范围的角度
        final float startAngle = (ring.startTrim + ring.rotation) * 360;
        final float sweepAngle = (ring.endTrim + ring.rotation) * 360 - startAngle;
        ring.arcPaint.setColor(ring.currentColor);
        ring.arcPaint.setAlpha(ring.alpha);
        final float inset = ring.strokeWidth / 2;
        // The bounds are shrunk by half a stroke to draw the inner circle and then grown back, so
        // the arc uses the original rectangle.
        boundsRect.inset(inset, inset);
        canvas.drawCircle(boundsRect.centerX(), boundsRect.centerY(), boundsRect.width() / 2, ring.circlePaint);
        boundsRect.inset(-inset, -inset);
        //绘制扇形
        canvas.drawArc(boundsRect, startAngle, sweepAngle, false, ring.arcPaint);

        // 开始绘制小三角
        if (ring.showArrow) {
            // The path is created on the first draw that shows the arrow, and later draws reset
            // and reuse it.
            if (ring.arrowPath == null) {
                ring.arrowPath = new Path();
                ring.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                ring.arrowPath.reset();
            }
            final float inner = Math.min(boundsRect.width(), boundsRect.height()) / 2f;
            final float arrowMargin = ring.arrowWidth * ring.arrowScale / 2f;
            ring.arrowPath.moveTo(0, 0);
            ring.arrowPath.lineTo(ring.arrowWidth * ring.arrowScale, 0);
            ring.arrowPath.lineTo((ring.arrowWidth * ring.arrowScale / 2f),
                    ring.arrowHeight * ring.arrowScale);
            // Places the triangle on the ring's right side, just below the center line. The
            // rotation to startAngle + sweepAngle then moves it to the arc's leading end.
            ring.arrowPath.offset(boundsRect.centerX() + inner - arrowMargin,
                    (boundsRect.centerY() + ring.strokeWidth / 2));
            ring.arrowPath.close();
            ring.arrowPaint.setColor(ring.currentColor);
            ring.arrowPaint.setAlpha(ring.alpha);
            canvas.save();
            canvas.rotate(startAngle + sweepAngle, boundsRect.centerX(), boundsRect.centerY());
            canvas.drawPath(ring.arrowPath, ring.arrowPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * The model class for the progress spinner.
     */
    public static class Ring {
        public final RectF bounds = new RectF();
        public final Paint arcPaint = new Paint();
        public final Paint arrowPaint = new Paint();
        public final Paint circlePaint = new Paint();
        //进度条开始的位置
        public float startTrim = 0.0f;
        //进度条结束的位置
        public float endTrim = 0.0f;
        /**
         * A fraction of a turn that is added to both startTrim and endTrim when the arc angles are
         * computed.
         */
        public float rotation = 0.0f;

        //转动线的宽度
        public float strokeWidth = 5.0f;
        //圈的半径
        public float centerRadius;
        //箭头的宽度
        public int arrowWidth;
        //箭头的高度
        public int arrowHeight;
        //放大箭头的比例
        public float arrowScale = 1;

        /**
         * Must not be empty, because setColorIndex and applyColor index into it.
         */
        public int[] colors;
        public int colorIndex;
        public int alpha = 255;

        /**
         * Set by setColorIndex and by applyColor, and used for both the arc paint and the arrow
         * paint.
         */
        public int currentColor;

        /**
         * These three values are taken in start and are the base that applyAnimationProgress
         * interpolates from.
         */
        public float startTrimStart;
        public float endTrimStart;
        public float startRotationStart;

        public boolean showArrow;
        public Path arrowPath;

        public Ring() {
            //设置线条两端为方形
            arcPaint.setStrokeCap(Paint.Cap.SQUARE);
            //启用或关闭此画笔的抗锯齿标志
            arcPaint.setAntiAlias(true);
            //设置描边样式为不填充
            arcPaint.setStyle(Paint.Style.STROKE);
            //设置箭头的样式
            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);

            // The inner circle is drawn with this paint, so it is invisible unless its color is
            // changed.
            circlePaint.setColor(Color.TRANSPARENT);
        }

        public void setColors(int[] colors) {
            this.colors = colors;
            //防止数组下标越界
            setColorIndex(0);
        }

        public void setColorIndex(int index) {
            colorIndex = index;
            // The index is not range-checked and must be less than colors.length.
            currentColor = colors[colorIndex];
        }

        public void setShowArrow(boolean show) {
            if (showArrow != show) {
                showArrow = show;
            }
        }

    }
}
