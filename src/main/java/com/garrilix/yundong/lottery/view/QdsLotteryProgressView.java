/*
 * Draws a horizontal progress bar whose width is split into twice as many equal slots as there are
 * nodes. A circle marks each node, centred in every other slot, and a line runs from a rounded
 * left cap up to the last node. Node values come from a styled int-array resource or from
 * setNodes, and fall back to 0 and 100. setProgress stores the value and redraws. onDraw draws the
 * line first and the circles over it, sharing one Paint whose style and color each step sets
 * again.
 */
package com.garrilix.yundong.lottery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garrilix.yundong.R;

import java.util.ArrayList;
import java.util.List;


/**
 * Progress is measured against node values, not pixels: each node value marks where its circle
 * sits, and progress between two nodes is spaced linearly between their centres.
 */
public class QdsLotteryProgressView extends View {

    private Context mContext;
    /**
     * 可达到的最大进度值
     */
    private int mTotal;
    /**
     * 当前进度值
     */
    private int mProgress;

    /**
     * Read as ascending thresholds by the section search in drawProgress; the last value is where
     * the bar reaches the last circle.
     */
    private List<Integer> mNodes;//节点

    private Paint mPaint;

    /**
     * 已完成的画笔颜色
     */
    private int progress1Color;
    /**
     * 剩余的画笔颜色
     */
    private int progress2Color;
    /**
     * 外层节点色（已完成）
     */
    private int node1bColor;
    /**
     * 内层节点色（已完成）
     */
    private int node1fColor;
    /**
     * 节点色（未完成）
     */
    private int node2Color;


    /**
     * 线相对于节点的宽度的比例
     */
    private float lineNodeScale;

    public QdsLotteryProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public QdsLotteryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QdsLotteryProgressView(Context context, AttributeSet attrs, int styleId) {
        super(context, attrs, styleId);
        init(context, attrs);
    }

    /**
     * Null or empty lists are ignored and the previous nodes stay. The list is kept as given and
     * no redraw is requested, so call this before setProgress or before the next layout.
     */
    public void setNodes(List<Integer> nodes) {
        if (nodes == null || nodes.size() == 0) return;
        mNodes = nodes;
        mTotal = mNodes.get(mNodes.size() - 1);
    }

    /**
     * Any int is accepted; a value above the last node extends the last section, e.g. 150 with
     * nodes 0, 50, 100 on a 600 px bar gives 700 px.
     */
    public void setProgress(int process) {
        mProgress = process;
        invalidate();
    }
    /**
     * Both getters return the same stored value, boxed.
     */
    public Integer getProgress() {
        return mProgress;
    }
    public Integer progress() {
        return mProgress;
    }

    /**
     * Reads the colors, the line-to-node ratio and an optional node resource from styled
     * attributes, then prepares the shared Paint.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        setBackgroundColor(Color.TRANSPARENT);
        // A null attrs (a view made in code) reads the defaults below.
        {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QdsLotteryProgressView);
            try {
                // Attributes are read by position in the styleable array; all five colors share
                // the same fallback.
                progress1Color = typedArray.getColor(6, Color.parseColor("#ff00ff"));
                progress2Color = typedArray.getColor(7, Color.parseColor("#ff00ff"));
                node1bColor = typedArray.getColor(1, Color.parseColor("#ff00ff"));
                node1fColor = typedArray.getColor(2, Color.parseColor("#ff00ff"));
                node2Color = typedArray.getColor(3, Color.parseColor("#ff00ff"));
                // By default the line is a fifth of the drawable height.
                lineNodeScale = typedArray.getFloat(0, 0.2f);
                //判断是否有节点设置
                int nodesSourceId = typedArray.getResourceId(4, -1);
                // -1 is the fallback passed to getResourceId, so it means no node array was set.
                if (nodesSourceId != -1) {
                    int[] nodes = context.getResources().getIntArray(nodesSourceId);
                    // A single-entry array is skipped here and falls through to the 0–100 default
                    // below.
                    if (nodes != null && nodes.length > 1) {
                        mNodes = new ArrayList<>();
                        //有原始配置,检查配置是否正确
                        try {
                            for (int i = 0; i < nodes.length; i++) {
                                mNodes.add(nodes[i]);
                            }
                        } catch (Exception e) {
                            throw new RuntimeException("节点配置有误");
                        }

                        mTotal = mNodes.get(mNodes.size() - 1);
                    }
                }

                // Reached when no resource was given or it had fewer than two entries.
                if (mNodes == null || mNodes.isEmpty()){
                    //无节点配置
                    mNodes = new ArrayList<>();
                    mNodes.add(0);
                    mNodes.add(100);
                    mTotal = 100;
                }

            } finally {
                //回收内存
                typedArray.recycle();
            }
        }

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true); // 消除锯齿
        mPaint.setDither(true); // 防止抖动
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        //获取最大宽度
        int progressWidth = getWidth() - paddingLeft - paddingRight;
        //获取最大高度
        int progressHeight = getHeight() - paddingTop - paddingBottom;

        // The order matters: the circles are painted over the line, so the line ends sit beneath
        // them.
        drawProgress(canvas, progressWidth, progressHeight);
        drawNodes(canvas, progressWidth, progressHeight);
    }

    private void drawProgress(Canvas canvas, int progressWidth, int progressHeight) {
        //设置线宽
        float lineWidth = progressHeight * lineNodeScale;
        // Example: a 40 px tall content area with ratio 0.2 gives an 8 px line.
        mPaint.setStrokeWidth(lineWidth);
        //准备线的绘制位置参数
        float bgLineStartCapX = 0;
        float bgLineEndX = progressWidth;
        // progressHeight / 2 is integer division, so odd heights round down before the float
        // conversion.
        float startY = progressHeight / 2;
        float endY = startY;
        //圆弧区域的上下边界
        float ovalTop = (progressHeight - lineWidth) / 2;
        float ovalBottom = ovalTop + lineWidth;

        //计算当前进度线宽度
        float currentProgressWidth = 0;
        List<Integer> nodes = mNodes;
        // Stays at the last section when progress is above every node.
        int section = nodes.size() - 1;//游戏进度处于哪个节点段
        // Picks the first node whose value is not below the progress. A progress exactly on a node
        // stays in the section ending at that node; one past the last node takes the last section.
        for (int i = 0; i < nodes.size(); i++) {
            int target = nodes.get(i);
            if (mProgress > target) {
                continue;
            }
            section = i;
            break;
        }
        //段常规长度
        float sectionLength = 1f * progressWidth / (nodes.size() * 2f);
        // Section 0 maps 0 up to the first node onto the first half slot; each later section spans
        // two slots between circle centres. With width 600 and nodes 0, 50, 100 (slot 100),
        // progress 75 lands in section 2: 200 + 100 + 25/50 × 200 = 400, halfway between centres
        // 300 and 500.
        if (section == 0) {
            //第一段距离小
            currentProgressWidth = nodes.get(section) == 0 ? 0 : 1f * (mProgress - 0) / (nodes.get(section) - 0) * sectionLength - 0;
        } else {
            //后续段
            currentProgressWidth = (section - 1) * 2 * sectionLength + sectionLength + 1f * (mProgress - nodes.get(section - 1)) / ((nodes.get(section) - nodes.get(section - 1))) * 2 * sectionLength;
        }
        float lineRadius = lineWidth / 2f;

        //绘制起始端的圆弧
        mPaint.setColor(progress2Color);
        RectF oval = new RectF(bgLineStartCapX, ovalTop, lineWidth, ovalBottom);// 用于定义的圆弧的形状和大小的界限
        mPaint.setStyle(Paint.Style.FILL); //充满
        // Android angles run clockwise from 3 o'clock, so this fills a three-quarter wedge from
        // the bottom through the left to the right, forming the rounded start cap.
        canvas.drawArc(oval, 90, 270, true, mPaint);

        //如果当前进度非最终位置，绘制剩余进度值部分线
        if (currentProgressWidth != nodes.get(nodes.size() - 1)) {
            mPaint.setColor(progress2Color);
            mPaint.setStyle(Paint.Style.STROKE); // 设置空心
            // The remaining line starts no earlier than lineRadius so it leaves the cap alone, and
            // stops at the last circle's centre, one slot before the right edge.
            canvas.drawLine(Math.max(lineRadius, currentProgressWidth), startY, bgLineEndX - sectionLength, endY, mPaint);
        }
        if (currentProgressWidth != 0) {
            float startAngle = 90;
            float sweepAngle = 270;
            // Below the cap radius only the arc is drawn, its start moved clockwise by 90° minus
            // acos((r − w) / r): radius 10 and progress 5 give acos(0.5) = 60°, so start 120° and
            // sweep 240°.
            if (currentProgressWidth < lineRadius) {
                //进度不足线半径时，按进度缩减起始端圆弧
                double degocc = 90 - (Math.toDegrees(Math.acos((lineRadius - currentProgressWidth) / lineRadius)));
                mPaint.setColor(progress1Color);
                startAngle = (float) (startAngle + degocc);
                sweepAngle = (float) (sweepAngle - degocc);
            } else {
                mPaint.setColor(progress1Color);
                mPaint.setStyle(Paint.Style.STROKE);
                // The completed line runs from the cap centre to the progress point; the filled
                // arc below covers its flat start.
                canvas.drawLine(lineRadius, startY, currentProgressWidth, endY, mPaint);
            }
            //绘制起始端已完成部分的圆弧
            RectF oval2 = new RectF(bgLineStartCapX, ovalTop, lineWidth, ovalBottom);// 用于定义的圆弧的形状和大小的界限
            mPaint.setStyle(Paint.Style.FILL); //充满
            // useCenter is false here, so the filled shape is bounded by the arc and its chord
            // instead of a wedge.
            canvas.drawArc(oval2, startAngle, sweepAngle, false, mPaint);
        }
    }

    /**
     * 渲染节点,已完成的绘制内外两层圆，未完成的绘制单色圆
     */
    private void drawNodes(Canvas canvas, int progressWidth, int progressHeight) {
        // Outer circles span the full content height; integer division again rounds odd heights
        // down.
        float node1Radius = progressHeight / 2;
        // With ratio 0.2 this is 0.6 × height; the inner circle below uses half of it, 0.3 ×
        // height, against the outer 0.5 × height.
        float node2Radius = progressHeight * (lineNodeScale + (1 - lineNodeScale) / 2);

        float sectionLength = 1f * progressWidth / (mNodes.size() * 2f);
        mPaint.setStyle(Paint.Style.FILL); //充满
        for (int i = 0; i < mNodes.size(); i++) {
            // Node i is centred at 2i + 1 slots: 100, 300 and 500 for three nodes on 600 px.
            float cx = sectionLength + i * 2 * sectionLength;//圆心x ,拼接两个sectionLength
            // A node counts as reached when progress equals its value, matching the section search
            // that ends on that node.
            if (mProgress >= mNodes.get(i)) {
                //已达到节点位置
                mPaint.setColor(node1bColor);
                // The vertical centre uses the full view height, not the padded content height
                // used for the line.
                canvas.drawCircle(cx, getHeight() / 2, node1Radius, mPaint);
                mPaint.setColor(node1fColor);
                canvas.drawCircle(cx, getHeight() / 2, node2Radius / 2f, mPaint);
            } else {
                mPaint.setColor(node2Color);
                canvas.drawCircle(cx, getHeight() / 2, node1Radius, mPaint);
            }

        }
    }
}
