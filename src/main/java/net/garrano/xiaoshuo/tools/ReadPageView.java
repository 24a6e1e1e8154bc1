/*
 * Renders a chapter as fixed pages on a custom View. paginate splits the text at "\n" into trimmed
 * paragraphs, breaks each paragraph into lines by measuring one character at a time, and cuts the
 * lines into pages sized to the view. It runs again on a new chapter, view size, text size or line
 * spacing, and keeps the reader on the same text. turnPage moves the page index at once, then
 * animates a 0-to-1 fraction that onDraw uses to stack the old and new pages according to the page
 * mode. Page changes go out through Listener.onPage, and turns past either end go out through
 * onEdge.
 */
package net.garrano.xiaoshuo.tools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import net.garrano.xiaoshuo.R;
import net.garrano.xiaoshuo.ui.ReadSettingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读页: lays a chapter out in pages for its size, text size and line spacing, draws the current
 * page and turns pages on a tap (right third forward, left third back, middle for the menus).
 */
public class ReadPageView extends View {
    /**
     * These values are the positions in ReadSettingDialog's page-mode button list and its saved
     * "mode", so their order must stay. Any value that onDraw does not name gets the simulation
     * drawing.
     */
    public static final int MODE_SIMULATION = 0, MODE_COVER = 1, MODE_SLIDE = 2, MODE_SCROLL = 3,
            MODE_NONE = 4, MODE_LEFT = 5;

    public interface Listener {
        void onCenter();

        /** A turn past the chapter's first or last page. */
        void onEdge(boolean next);

        /**
         * Called from setPage with the zero-based page and the page count, and only when pages
         * exist.
         */
        void onPage(int page, int count);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by the background fill and the simulation shade, so drawPage sets its colour on every
     * call.
     */
    private final Paint bgPaint = new Paint();
    // Each line keeps its characters; a paragraph's last line ends with "\n".
    private final List<List<String>> pages = new ArrayList<>();
    // No pages, and so no page reports, until a chapter is given.
    private String title = "", text;
    /**
     * from is the page being left and forward is the direction of the current turn; onDraw reads
     * both.
     */
    private int page, from, pageMode, bgColor;
    private float lineSpacing = 0.6f, turn = 1f;
    private boolean night, forward;
    private ValueAnimator animator;
    private Listener listener;

    public ReadPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                ReadSettingDialog.FONT_DEFAULT, getResources().getDisplayMetrics()));
        tipPaint.setTextSize(paint.getTextSize() * 0.7f);
        bgColor = ContextCompat.getColor(context, R.color.read_bg_day);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows a chapter at the given page (clamped, so a large one opens the last page). */
    public void setChapter(String title, String text, int page) {
        this.title = title == null ? "" : title;
        this.text = text == null ? "" : text;
        this.page = page;
        // Clearing first makes paginate skip the offset restore and use this page index instead.
        pages.clear();
        paginate();
    }

    private float pad() {
        return tipPaint.getTextSize() * 1.5f;
    }

    private void paginate() {
        // Character offset of the current page's first character, taken before the old pages are
        // dropped so the same text can be found again.
        int keep = pages.isEmpty() ? -1 : offset(page);
        // A running turn points at old page indices, so it is stopped.
        if (animator != null) animator.cancel();
        pages.clear();
        float w = getWidth() - 2 * pad(), size = paint.getTextSize(), lineH = size * (1 + lineSpacing);
        // The title and page counter take 4 pads and 2 small lines. One spacing gap is added back
        // because the last line needs none after it. Example: height 2000, text 54, small 37.8,
        // pad 56.7 and spacing 0.6 give (2000 - 226.8 - 75.6 + 32.4) / 86.4 = 20.02, so 20 lines.
        int perPage = (int) ((getHeight() - 4 * pad() - 2 * tipPaint.getTextSize() + size * lineSpacing) / lineH);
        // Before the first layout the size is zero, so the view has no pages and reports nothing
        // until onSizeChanged runs paginate again.
        if (text == null || w <= 0 || perPage <= 0) return;
        List<String> lines = new ArrayList<>();
        for (String p : text.split("\n")) {
            p = p.trim();
            int s = 0;
            float x = 0;
            for (int i = 0; i < p.length(); i++) {
                float cw = paint.measureText(p, i, i + 1);
                // Breaks before the character that would overflow. The i > s test keeps at least
                // one character on each line, so a glyph wider than the view still moves on.
                if (x + cw > w && i > s) {
                    lines.add(p.substring(s, i));
                    s = i;
                    x = 0;
                }
                x += cw;
            }
            // The trailing "\n" marks a paragraph end for getPageText and counts in offset;
            // drawPage strips it, and blank paragraphs add no line.
            if (!p.isEmpty()) lines.add(p.substring(s) + "\n");
        }
        for (int i = 0; i < lines.size(); i += perPage) {
            pages.add(lines.subList(i, Math.min(i + perPage, lines.size())));
        }
        // Text with no printable lines still gets one empty page, so the counter and the reports
        // still work.
        if (pages.isEmpty()) pages.add(lines);
        if (keep >= 0) {
            // Picks the last page that starts at or before the old offset. Example: an old start
            // of 1200 and new starts of 0, 500, 1000 and 1500 give page 2.
            page = 0;
            while (page + 1 < pages.size() && offset(page + 1) <= keep) page++;
        }
        setPage(page);
    }

    private int offset(int p) {
        int n = 0;
        for (int i = 0; i < p && i < pages.size(); i++) for (String l : pages.get(i)) n += l.length();
        return n;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paginate();
    }

    public String getPageText(int i) {
        return String.join("", pages.get(i));
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = Math.max(0, Math.min(page, pages.size() - 1));
        if (listener != null && !pages.isEmpty()) listener.onPage(this.page, pages.size());
        invalidate();
    }

    public void turnPage(boolean next) {
        int to = page + (next ? 1 : -1);
        if (pages.isEmpty()) return;
        // A turn out of range leaves the page as it is and asks the listener to change chapter.
        if (to < 0 || to >= pages.size()) {
            if (listener != null) listener.onEdge(next);
            return;
        }
        from = page;
        forward = next;
        setPage(to);
        if (animator != null) animator.cancel();
        // In none mode the new page simply appears. Otherwise turn goes from 0 to 1 over 400 ms,
        // and each step redraws the view.
        if (pageMode != MODE_NONE) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
            animator.addUpdateListener(a -> {
                turn = (float) a.getAnimatedValue();
                invalidate();
            });
            turn = 0f;
            animator.start();
        }
    }

    public boolean isTurning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Acts only when the finger lifts; returning true for every event keeps the gesture coming
        // here. On a 1080 px wide view, x above 720 turns forward and x below 360 turns back.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            float x = e.getX(), w = getWidth();
            if (x > w * 2 / 3) turnPage(true);
            else if (x < w / 3) turnPage(false);
            else if (listener != null) listener.onCenter();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas c) {
        // Also falls back to a plain page when a relayout has left from past the last page.
        if (!isTurning() || from >= pages.size()) {
            drawPage(c, page);
            return;
        }
        int w = getWidth(), h = getHeight();
        // The page on top moves away (forward) or comes back (backward) over the one beneath.
        int under = forward ? page : from, top = forward ? from : page;
        // p is how far the top page has moved from its resting place, and d flips the shift for a
        // backward turn.
        float p = forward ? turn : 1 - turn, d = forward ? 1 : -1;
        c.save();
        switch (pageMode) {
            case MODE_SLIDE:
                // Both pages move together: a forward turn at 0.25 on a 1080 px view puts the old
                // page at -270 and the new one at 810.
                c.translate(-d * w * turn, 0);
                drawPage(c, from);
                c.translate(d * w, 0);
                drawPage(c, page);
                break;
            case MODE_SCROLL:
                c.translate(0, -d * h * turn);
                drawPage(c, from);
                c.translate(0, d * h);
                drawPage(c, page);
                break;
            case MODE_COVER:
                // Going forward, the top page slides left off the view; going back, it slides in
                // from the left.
                drawPage(c, under);
                c.translate(-w * p, 0);
                drawPage(c, top);
                break;
            case MODE_LEFT:
                // The old page always slides left over the new one, whatever the direction.
                drawPage(c, page);
                c.translate(-w * turn, 0);
                drawPage(c, from);
                break;
            default:
                // Simulation: the top page folds back from the right edge, its back showing.
                drawPage(c, under);
                float x = w * (1 - p);
                c.save();
                c.clipRect(0, 0, x, h);
                drawPage(c, top);
                c.restore();
                bgPaint.setColor(0x33000000);
                c.drawRect(x, 0, x + (w - x) / 2, h, bgPaint);
        }
        c.restore();
    }

    private void drawPage(Canvas c, int i) {
        int fg = ContextCompat.getColor(getContext(), night ? R.color.read_text_night : R.color.read_text_day);
        // Night mode uses a fixed resource colour; the day background is the chosen bgColor.
        bgPaint.setColor(night ? ContextCompat.getColor(getContext(), R.color.read_bg_night) : bgColor);
        c.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
        if (i >= pages.size()) return;
        paint.setColor(fg);
        tipPaint.setColor(fg);
        float pad = pad(), y = pad + tipPaint.getTextSize();
        c.drawText(title, pad, y, tipPaint);
        y += pad;
        for (String l : pages.get(i)) {
            y += paint.getTextSize();
            c.drawText(l.replace("\n", ""), pad, y, paint);
            y += paint.getTextSize() * lineSpacing;
        }
        String n = (i + 1) + "/" + pages.size();
        c.drawText(n, getWidth() - pad - tipPaint.measureText(n), getHeight() - pad, tipPaint);
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    public void setTextSize(float px) {
        paint.setTextSize(px);
        paginate();
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        paginate();
    }

    public int getPageMode() {
        return pageMode;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
        invalidate();
    }
}
