/*
 * Renders a grid of question category labels that the user toggles on and off, keeping the chosen
 * labels in the selected list. Selection is tracked by label text, so binding tests string
 * membership, and two equal labels would toggle together. A tap changes the tile's background and
 * text color in place, then hands the selected list to OnQuestionSelectListener. Border views are
 * shown or hidden by position so that neighbouring tiles in a three-column layout do not draw
 * doubled lines.
 */
package com.zalronia.tanker.business.cus_service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalronia.tanker.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionDesAdapter extends RecyclerView.Adapter<QuestionDesAdapter.MyViewHolder> {

    private final LayoutInflater inflater;
    private List<String> questions;
    /**
     * Holds label strings, not positions; the same list object is passed to the listener on every
     * change.
     */
    private ArrayList<String> selected = new ArrayList<>();

    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    public QuestionDesAdapter(Context context, List<String> questions) {
        inflater = LayoutInflater.from(context);
        this.questions = questions;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_question_tab, null, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        View topLine, leftLine, bottomLine, rightLine;

        public MyViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.tv_question_des);
            topLine = view.findViewById(R.id.view_top);
            leftLine = view.findViewById(R.id.view_left);
            bottomLine = view.findViewById(R.id.view_bottom);
            rightLine = view.findViewById(R.id.view_right);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.text.setText(questions.get(position));
        if (selected.contains(questions.get(position))) {
            holder.text.setBackgroundResource(R.drawable.shape_question_pressed_bg);
            holder.text.setTextColor(Color.parseColor("#333333"));
        } else {
            holder.text.setBackgroundResource(R.drawable.shape_question_nor_bg);
            holder.text.setTextColor(Color.parseColor("#999999"));
        }

        //每行第一项无左边框
        if (position == 0 || position == 3) {
            holder.leftLine.setVisibility(View.INVISIBLE);
        } else {
            holder.leftLine.setVisibility(View.VISIBLE);
        }

        //第一行之后的项无顶部边框
        if (position > 2) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        holder.text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleSelection(holder, position);
            }

        });

    }

    /**
     * Updates the tapped holder directly instead of notifying the adapter, so only that tile
     * redraws. Removal is by value and drops the first matching label.
     */
    private void toggleSelection(MyViewHolder holder, int position) {
        if (selected.contains(questions.get(position))) {
            selected.remove(questions.get(position));
            holder.text.setBackgroundResource(R.drawable.shape_question_nor_bg);
            holder.text.setTextColor(Color.parseColor("#999999"));
        } else {

            holder.text.setBackgroundResource(R.drawable.shape_question_pressed_bg);
            holder.text.setTextColor(Color.parseColor("#333333"));
            selected.add(questions.get(position));
        }
        if (selectListener != null) {
            // The listener receives the live selected list, not a copy, so later toggles change
            // what it holds.
            selectListener.onSelectionChanged(selected);
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    OnQuestionSelectListener selectListener;

    public void setOnSelectListener(OnQuestionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 点击事件回调接口
     */
    public interface OnQuestionSelectListener {

        void onSelectionChanged(List<String> selected);

    }


}
