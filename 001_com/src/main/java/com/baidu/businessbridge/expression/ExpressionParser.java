/*
 * Turns chat message text into styled spans: reply and quote tags become drawn bitmap cards and
 * emoticon tags become drawable images. A single lazily created instance holds an alternation
 * regex built from the emoticon strings and their resource map, both taken from ExpressUtil.
 * addSmileySpans finds reply tags, then quote tags, then emoticons, masking each handled tag with
 * 'k' characters of equal length so later passes skip it while offsets stay aligned with the
 * output builder. It then turns the collected regions into ImageSpans, using drawTextToBitmap,
 * which sizes a card by screen density and wraps its text with autoSplit. addQuoteSpans and
 * highlight apply color, size and background spans instead.
 */
package com.baidu.businessbridge.expression;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionParser {

    private static final char SYMBOL_LEFT = '(';
    private static final char SYMBOL_MIDDLE = '|';
    private static final String SYMBOL_RIGHT = ")";

    /**
     * The non-greedy capture stops at the first closing quote and brace, so two tags in one
     * message are matched separately rather than as one long tag.
     */
    private static final Pattern quotePattern = Pattern.compile("\\{引用:\"(.*?)\"\\}");
    private static final Pattern replyPattern = Pattern.compile("\\{回复:\"(.*?)\"\\}");
    /**
     * 需要改变的字符串的 start end text
     */
    private List<ReplyOrQuote> needToChange = new ArrayList<>();

    /**
     * Length of the leading part of each emoticon match that addQuoteSpans colors differently; 1
     * splits off only the first character.
     */
    int TEMP = 1;
    private final Context context;

    /**
     * 字符串数组
     */
    private final String[] smileyTexts;

    /**
     * 字符串和emoji的映射
     */
    private final HashMap<String, Integer> smileyToRes;

    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * reference to a partly constructed instance.
     */
    private volatile static ExpressionParser instance = null;

    /**
     * 表情匹配规则
     */
    private final Pattern pattern;

    /**
     * The first check avoids locking once the instance exists; the second check inside the lock
     * stops two threads that both saw null from each creating one.
     */
    public static ExpressionParser getInstance() {

        if (instance == null) {
            synchronized (ExpressionParser.class) {
                if (instance == null) {
                    instance = new ExpressionParser();
                }
            }
        }

        return instance;
    }

    /**
     * UmbrellaApplication.context is read once here, on the first getInstance call, and kept for
     * the life of the instance.
     */
    private ExpressionParser() {
        this.context = UmbrellaApplication.context;
        this.smileyTexts = ExpressUtil.getExpress();
        this.smileyToRes = ExpressUtil.getmSmileyToRes();
        pattern = buildPattern();
    }

    /**
     * Builds one alternation group, e.g. texts "[a]" and "[b]" give (\Q[a]\E|\Q[b]\E);
     * alternatives are tried in array order, so at a given position the earliest listed tag that
     * matches wins.
     */
    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
        // 加入"("
        patternString.append(SYMBOL_LEFT);
        for (String s : smileyTexts) {
            /**
             * 因为表情标签可能含有正则特殊字符，必须进行转义
             */
            patternString.append(Pattern.quote(s));
            patternString.append(SYMBOL_MIDDLE);
        }
        // 把最后一个"|"换成")"
        patternString.replace(patternString.length() - 1, patternString.length(),
                SYMBOL_RIGHT);

        return Pattern.compile(patternString.toString());
    }

    /**
     * 添加表情、回复和引用的span
     */
    public CharSequence addSmileySpans(CharSequence txt) {

        /**
         * 如果txt中有回复或引用信息，则进行替换
         */
        String ext = txt.toString();
        // The builder keeps the unmasked original text; ext is only a working copy for matching,
        // and recorded offsets fit both because masking never changes length.
        SpannableStringBuilder builder = new SpannableStringBuilder(ext);

        Matcher replyPatternMatcher = replyPattern.matcher(ext);
        // This matcher keeps scanning the original string even though ext is reassigned below,
        // since a Matcher holds its own reference to its input.
        while (replyPatternMatcher.find()) {
            /**
             * 取出回复信息中的名字和内容
             */
            String pattern = replyPatternMatcher.group(1);
            // Splits at the first ';': content "A;hi" gives name "A" and text "hi"; without ';'
            // the name stays "--" and the whole content is the text.
            int position = pattern.indexOf(";");
            String name = "--";

            String text = pattern;
            if(position != -1){
                name = pattern.substring(0,position);
                text = pattern.substring(position + 1);
            }
            pattern = "{回复:\"" + pattern + "\"}";

            char[] tempStr = new char[pattern.length()];
            Arrays.fill(tempStr, 'k');
            // One replace masks every occurrence of this exact tag with an equal-length run of
            // 'k', e.g. the 11-character {回复:"A;hi"} becomes 11 'k's, so offsets stay put and
            // neither the quote nor the emoticon pattern can match inside it.
            ext = ext.replace(pattern, new String(tempStr));

            ReplyOrQuote poq = new ReplyOrQuote();
            poq.setText(text);
            poq.setName(name);
            poq.setStart(replyPatternMatcher.start());
            poq.setEnd(replyPatternMatcher.end());
            needToChange.add(poq);
        }

        Matcher quotePatternMatcher = quotePattern.matcher(ext);
        // Runs on the masked text, so quote-like text inside a reply tag is not picked up a second
        // time.
        while (quotePatternMatcher.find()) {

            ReplyOrQuote poq = new ReplyOrQuote();
            /**
             * 取出引用信息中的内容
             */
            String pattern = quotePatternMatcher.group(1);
            poq.setText(pattern);
            // A null name is what later selects the quote card rather than the reply card.
            poq.setName(null);
            poq.setStart(quotePatternMatcher.start());
            poq.setEnd(quotePatternMatcher.end());
            needToChange.add(poq);
            pattern = "{引用:\"" + pattern + "\"}";

            char[] tempStr = new char[pattern.length()];
            Arrays.fill(tempStr, 'k');
            ext = ext.replace(pattern, new String(tempStr));
        }

        /**
         * 匹配非引用和回复文本中的表情
         */
        Matcher matcher = pattern.matcher(ext);
        // Only emoticons outside reply and quote tags are still visible to this pattern after
        // masking.
        while (matcher.find()) {
            // The region carries a faceId and neither text nor name, which routes it to the
            // drawable branch below.
            int resId = smileyToRes.get(matcher.group());

            ReplyOrQuote poq = new ReplyOrQuote();
            poq.setText(null);
            poq.setName(null);
            poq.setFaceId(resId);
            poq.setStart(matcher.start());
            poq.setEnd(matcher.end());
            needToChange.add(poq);
        }

        if((needToChange != null) && !needToChange.isEmpty()) {
            /**
             * 给对应位置设置图片span
             */
            for (ReplyOrQuote rq : needToChange) {

                if(JudgmentUtil.isNotNull(rq.getName())) {
                    builder.setSpan(new ImageSpan(drawTextToBitmap(rq.getText(), rq.getName())), rq.getStart(), rq.getEnd(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else if(JudgmentUtil.isNotNull(rq.getText()) && JudgmentUtil.isNull(rq.getName())){
                    builder.setSpan(new ImageSpan(drawTextToBitmap(rq.getText(), null)), rq.getStart(), rq.getEnd(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else if(rq.getFaceId() != 0) {
                    builder.setSpan(new ImageSpan(context, rq.getFaceId()), rq.getStart(), rq.getEnd(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // needToChange is an instance field shared by every call on the singleton, so it is
        // emptied here before the next call adds to it.
        needToChange.clear();
        return builder;
    }


    /**
     * 画出回复 和引用
     * @param gText 引用信息
     * @param name 回复对象的名字，引用时为null
     * @return  图片
     */
    public Bitmap drawTextToBitmap(String gText , String name) {

        Resources resources = UmbrellaApplication.context.getResources();
        // Density sets the card width: 2.0 gives 900 px, 1.0 gives 200 px (set below), any other
        // density round(280 × density), e.g. 3.0 gives 840 px.
        float scale = resources.getDisplayMetrics().density;

        // marginLeft is the x of the title, padding the x of body lines; leftSideWidth and padding
        // together only narrow the wrap width.
        float marginLeft = 10;
        int w;
        float padding = 30f;
        int leftSideWidth = 10;

        if(scale == 2.0f){
            w = 450 * 2;
        } else {
            w = Math.round(280 * scale);
        }

        // With COMPLEX_UNIT_PX getRawSize returns the size unchanged, so these are pixels: 15 and
        // 18 at density 1, 60 and 70 at density 2, 30 and 35 at any other density.
        float textSize;      // 回复文字大小
        float titleSize;     // 回复title大小

        // 按屏幕密度确定边距和字号
        if (scale == 1) {
            marginLeft = 5;
            w = 200;
            padding = 15f;
            textSize = getRawSize(TypedValue.COMPLEX_UNIT_PX, 15);
            titleSize = getRawSize(TypedValue.COMPLEX_UNIT_PX, 18);
        } else if (scale == 2.0f) {
            textSize = getRawSize(TypedValue.COMPLEX_UNIT_PX, 15 * 2 * scale);
            titleSize = getRawSize(TypedValue.COMPLEX_UNIT_PX, 17.5f * 2 * scale);
        } else {
            textSize = getRawSize(TypedValue.COMPLEX_UNIT_PX, 15 * 2);
            titleSize = getRawSize(TypedValue.COMPLEX_UNIT_PX, 17.5f * 2);
        }

        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        pt.setColor(Color.parseColor("#8f8f8f"));
        pt.setShadowLayer(1, 0, 1, Color.WHITE);
        pt.setSubpixelText(true);
        pt.setTextSize(textSize);

        Paint pt_title = new Paint(Paint.ANTI_ALIAS_FLAG);
        pt_title.setColor(Color.BLACK);
        pt_title.setShadowLayer(1, 0, 1, Color.WHITE);
        pt_title.setTextSize(titleSize);
        pt_title.setSubpixelText(true);

        // At density 2 the body wraps at 900 − 10 − 2 × 30 = 830 px.
        String[] content = autoSplit(gText, pt, w - leftSideWidth - 2 * padding);
        int txtLen = content.length;

        Paint.FontMetrics fm_title = pt_title.getFontMetrics();
        int titleMarginTop = 2;
        // The title row spans from the font's top to its descent plus leading, rounded up, with 2
        // px above it.
        int title_row_height = (int) (Math.ceil(fm_title.descent - fm_title.top + fm_title.leading)) + titleMarginTop;

        // Used as the y of the title baseline, so the title's ascent sits inside the top of the
        // card.
        float baseline_title = fm_title.descent - fm_title.ascent;

        Paint.FontMetrics fm = pt.getFontMetrics();

        float baseline = fm.descent - fm.ascent;

        int row_height = (int) (Math.ceil(fm.descent - fm.top)) + 2;
        // One row per wrapped line plus the title row and 20 px; e.g. three 40 px rows under a 45
        // px title row give a 185 px card.
        float h = (float) txtLen * row_height + title_row_height + 20;

        int height = Math.round(h);

        // RGB_565 has no alpha channel, so the card is opaque and the background fill below covers
        // the whole bitmap.
        Bitmap bitmap = Bitmap.createBitmap(w, height, Bitmap.Config.RGB_565);

        // 绘制背景
        Canvas canvas = new Canvas(bitmap);

        RectF r = new RectF();
        r.set(0, 0, w, height);
        Paint pt_bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (name == null) {// 引用时为绿色, 回复时为蓝色
            pt_bg.setColor(Color.parseColor("#e1f8d1"));
        } else {
            pt_bg.setColor(Color.parseColor("#ecfafd"));
        }
        canvas.drawRect(r, pt_bg);

        //画边框
        Paint pt_line = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect screen = canvas.getClipBounds();
        // Pulls the right and bottom edges in by one pixel so the border on those sides is drawn
        // on the last pixel column and row rather than just past them.
        screen.bottom = screen.bottom - 1;
        screen.right = screen.right - 1;
        if (name == null) {// 引用时为绿色, 回复时为蓝色
            pt_line.setColor(Color.parseColor("#c2eda5"));
        } else {
            pt_line.setColor(Color.parseColor("#bfd5e6"));
        }

        pt_line.setStyle(Paint.Style.STROKE);
        pt_line.setStrokeWidth(2);
        canvas.drawRect(screen, pt_line); //画边框

        //回复 或 引用
        if (name == null) { //引用
            canvas.drawText("引用：", 0 + marginLeft, baseline_title, pt_title);
        } else {            //回复
            // The reply title wraps 10 px narrower than the body; if it would take more than one
            // line only the first line plus an ellipsis is drawn, keeping the title to one row.
            String[] nameList = autoSplit("回复：  " + name, pt_title, w - leftSideWidth - 2 * padding - 10);
            if(nameList.length > 1){
                canvas.drawText(nameList[0] + "…", 0 + marginLeft, baseline_title, pt_title);
            } else {
                canvas.drawText("回复：  " + name, 0 + marginLeft, baseline_title, pt_title);
            }
        }

        float x = 0;
        // The first body baseline sits one text baseline height and 10 px below the title row;
        // each further line moves down by baseline plus leading.
        float y = title_row_height + baseline + 10;

        for (String text : content) {
            // autoSplit returns only the lines it filled, one row each.
            if (text != null) {
                canvas.drawText(text, x + padding, y, pt);
                y += fm.leading + baseline;
            }

        }

        canvas.save(Canvas.ALL_SAVE_FLAG);

        canvas.restore();

        return bitmap;
    }

    /**
     * 按给定单位把大小换算为像素
     * @param unit	TypedValue中的单位
     * @param size  size
     * @return float
     */
    public  float getRawSize(int unit, float size) {
        Context c = UmbrellaApplication.context;
        Resources r;
        // Falls back to system display metrics when the application context has not been set.
        if (c == null)
            r = Resources.getSystem();
        else
            r = c.getResources();
        return TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
    }

    /**
     * 自适应宽度换行
     *
     * @param content 需要绘制的文字
     * @param p 画笔
     * @param width 最大宽度
     * @return 拆行后的文字内容
     */
    private String[] autoSplit(String content, Paint p, float width) {
        int length = content.length();
        float textWidth = p.measureText(content);
        // Text that fits in one line is returned as a single-element array without any character
        // scanning.
        if (textWidth <= width) {
            return new String[] { content };
        }

        int start = 0, end = 1, i = 0;
        // At most one cut per character plus the final remainder, so length + 1 slots are enough;
        // copyOf trims to the i + 1 lines written.
        String[] lineTexts = new String[length + 1];
        while (start < length) {
            // The window from start to end grows one character at a time; once it is too wide the
            // line is cut before its last character, or kept as one overflowing character when it
            // has only one, so start always advances.
            if (p.measureText(content, start, end) > width) {
                int cut = end - start > 1 ? end - 1 : end;
                lineTexts[i++] = (String) content.subSequence(start, cut);
                start = cut;
            }
            // Whatever remains when end reaches the text's length becomes the last line, e.g.
            // "abcd" with room for two characters: "abc" is too wide so "ab" is cut, then "cd"
            // reaches the end, giving ["ab", "cd"].
            if (end == length) {
                lineTexts[i] = (String) content.subSequence(start, end);
                break;
            }
            end++;
        }
        return Arrays.copyOf(lineTexts, i + 1);
    }

    /**
     * For each emoticon match the first TEMP characters take the content color and the rest the
     * nickname color at 45 px, with the quote background under both; a match from 5 to 9 gives
     * ranges [5,6) and [6,9).
     */
    public CharSequence addQuoteSpans(CharSequence txt) {
        SpannableStringBuilder builder = new SpannableStringBuilder(txt);

        Matcher matcher = pattern.matcher(txt);
        while (matcher.find()) {
            int resId = smileyToRes.get(matcher.group());
            int start = matcher.start();
            int end = matcher.end();
            CharacterStyle span_0 = new ForegroundColorSpan(context.getResources().getColor(R.color.chat_item_left_text_content));
            CharacterStyle span_l = new ForegroundColorSpan(context.getResources().getColor(R.color.chat_item_left_text_nickname));
            builder.setSpan(span_0, start, TEMP + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(span_l, TEMP + start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CharacterStyle span00 = new AbsoluteSizeSpan(45);
            builder.setSpan(span00, TEMP + start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.CHAT_QUOTE_BG)), start,
                    TEMP + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.CHAT_QUOTE_BG)), TEMP + start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * Without a newline all text takes quotecolor; otherwise the first line takes quotecolor and
     * text after the newline takes textcolor at textsize pixels, e.g. "A\nbc" colors [0,1) and
     * [2,4) and puts background on [0,1) and [1,4), the newline included.
     */
    public SpannableStringBuilder highlight(String quote, int quotecolor, int textcolor, int textsize) {

        SpannableStringBuilder builder = new SpannableStringBuilder(quote);

        int index = quote.indexOf("\n");
        if (index == -1) {
            CharacterStyle span_0 = new ForegroundColorSpan(quotecolor);
            builder.setSpan(span_0, 0, quote.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            CharacterStyle span_0 = new ForegroundColorSpan(quotecolor);
            CharacterStyle span_1 = new ForegroundColorSpan(textcolor);
            builder.setSpan(span_0, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(span_1, index + 1, quote.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CharacterStyle span_2 = new AbsoluteSizeSpan(textsize);
            builder.setSpan(span_2, index + 1, quote.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.CHAT_QUOTE_BG)), 0, index,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.CHAT_QUOTE_BG)), index,
                    quote.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * 存储需要改变的字符串属性
     */
    private static class ReplyOrQuote{
        /**
         * start and end are match offsets into the original text, end exclusive; a faceId of 0
         * means the region is not an emoticon.
         */
        public int start;
        public int end;
        public String text;
        public String name;
        public int faceId;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFaceId() {
            return faceId;
        }

        public void setFaceId(int faceId) {
            this.faceId = faceId;
        }

        @Override
        public String toString() {
            return "ReplyOrQuote [start=" + start + ", end=" + end + ", text="
                    + text + ", name=" + name + ", faceId=" + faceId + "]";
        }

    }

}
