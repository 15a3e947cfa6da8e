// Replacement for the sticker view library, which no registry serves: written from this app's calls.
package com.xiaopo.flying.logoSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over whatever lies behind it. A touch selects the sticker under it, a drag moves
 * it, and the icons at the current sticker's corners delete, flip or (dragged) zoom it. A touch
 * that hits no sticker or icon is left to the views behind.
 */
public class StickerView extends View {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);
    }

    private static final int NONE = -1, DELETE = 0, FLIP = 1, ZOOM = 2;
    /** For each icon, its corner among top left, top right, bottom right, bottom left. */
    private static final int[] ICON_CORNERS = {0, 3, 2};
    private static final int[] ICON_COLORS = {Color.RED, Color.BLUE, Color.GREEN};

    public boolean showBorder = true;
    public boolean showIcons = true;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;
    private final Matrix downMatrix = new Matrix();
    private OnStickerOperationListener listener;
    private Sticker current, lastTapped;
    private long lastTapTime;
    private int icon = NONE;
    private boolean moved;
    private float downX, downY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    /** Centres the sticker in the view and makes it the current one. */
    public void addSticker(Sticker sticker) {
        // Places the sticker at its natural size, centred on the view's current size; before
        // layout the width is 0, so it lands off-centre. The library's StickerView also scales the
        // sticker to the view and defers the add until layout.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
        // Calls the listener with no null check, here and in every callback, so a listener must be
        // set first; the library skips the callback when none is set.
        listener.onStickerAdded(sticker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
        if (current == null) {
            return;
        }
        float[] corners = corners(current);
        if (showBorder) {
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], borderPaint);
            }
        }
        if (showIcons) {
            for (int i = 0; i < ICON_CORNERS.length; i++) {
                iconPaint.setColor(ICON_COLORS[i]);
                // Icons are plain coloured circles here; the library draws bitmap icons.
                canvas.drawCircle(corners[2 * ICON_CORNERS[i]], corners[2 * ICON_CORNERS[i] + 1], iconRadius, iconPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                icon = showIcons && current != null ? iconAt(x, y) : NONE;
                Sticker touched = icon == NONE ? stickerAt(x, y) : current;
                if (touched == null) {
                    return false;
                }
                current = touched;
                downX = x;
                downY = y;
                moved = false;
                downMatrix.set(current.matrix);
                if (icon == NONE) {
                    listener.onStickerTouchedDown(current);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                current.matrix.set(downMatrix);
                if (icon == NONE) {
                    current.matrix.postTranslate(x - downX, y - downY);
                } else if (icon == ZOOM) {
                    float[] centre = {current.getWidth() / 2f, current.getHeight() / 2f};
                    downMatrix.mapPoints(centre);
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1])
                            / Math.hypot(downX - centre[0], downY - centre[1]));
                    current.matrix.postScale(scale, scale, centre[0], centre[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        invalidate();
        return true;
    }

    private void onTouchUp(MotionEvent event) {
        if (icon == DELETE) {
            Sticker deleted = current;
            stickers.remove(deleted);
            current = null;
            listener.onStickerDeleted(deleted);
        } else if (icon == FLIP) {
            current.matrix.preScale(-1, 1, current.getWidth() / 2f, current.getHeight() / 2f);
            listener.onStickerFlipped(current);
        } else if (icon == ZOOM) {
            listener.onStickerZoomFinished(current);
        } else if (moved) {
            listener.onStickerDragFinished(current);
        } else {
            listener.onStickerClicked(current);
            if (current == lastTapped && event.getDownTime() - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                lastTapped = null;
                listener.onStickerDoubleTapped(current);
            } else {
                lastTapped = current;
                lastTapTime = event.getEventTime();
            }
        }
    }

    /** The sticker's corners in the view: top left, top right, bottom right, bottom left. */
    private static float[] corners(Sticker sticker) {
        float[] points = {0, 0, sticker.getWidth(), 0, sticker.getWidth(), sticker.getHeight(), 0, sticker.getHeight()};
        sticker.matrix.mapPoints(points);
        return points;
    }

    private int iconAt(float x, float y) {
        float[] corners = corners(current);
        for (int i = 0; i < ICON_CORNERS.length; i++) {
            if (Math.hypot(x - corners[2 * ICON_CORNERS[i]], y - corners[2 * ICON_CORNERS[i] + 1]) <= iconRadius) {
                return i;
            }
        }
        return NONE;
    }

    /** The topmost sticker under the point, or null. */
    private Sticker stickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            float[] point = {x, y};
            if (sticker.matrix.invert(inverse)) {
                inverse.mapPoints(point);
                if (point[0] >= 0 && point[0] <= sticker.getWidth() && point[1] >= 0 && point[1] <= sticker.getHeight()) {
                    return sticker;
                }
            }
        }
        return null;
    }
}
