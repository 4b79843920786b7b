/*
 * Turns the vote counts of a list of choices into displayed results: computeVotePercentages
 * condenses them into a four-slot array, which showVoteStats writes into regular views and
 * showVoteStatsRemote into RemoteViews through view ids. Both show the empty layout when no votes
 * exist at all. The remaining helpers pick the vote icon for a comment by user rank and direction,
 * and store a star's checked state in its tag so it can be read back.
 */
package com.evmevel.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.model.Choice;
import com.evmevel.model.Comment;
import com.evmevel.model.User;

import java.util.List;

public class VoteViews {
    /**
     * Slots: 0 up percent, 1 down percent, 2 neither count, 3 total including neither. Percentages
     * ignore neither votes: up 2, down 1, neither 3 gives round(66.67) = 67, 100 - 67 = 33, 3 and
     * 6.
     */
    public static int[] computeVotePercentages(List<Choice> choiceList){
        int[] out = new int[4];
        int numUp = 0;
        int numDown = 0;
        // A later choice with the same value overwrites the earlier count, and values other than
        // 0, 1 or 2 are ignored.
        for (Choice choice : choiceList) {
            switch (choice.getValue()) {
                case 1: // up
                    numUp = choice.getNumVotes();
                    break;
                case 0: // down
                    numDown = choice.getNumVotes();
                    break;
                case 2: // neither
                    out[2] = choice.getNumVotes();
                    break;
            }
        }

        int total = numUp + numDown;
        // With only neither votes, up and down stay 0% while the total is nonzero.
        if ( 0 != total ) {
            out[0] = Math.round(100 * (float) numUp / (float) total);
            out[1] = 100 - out[0];
        }
        out[3]= out[2] + numUp + numDown;
        return out;
    }

    /**
     * The up, down and total text views are required; the neither view and the two layouts may be
     * null.
     */
    public static void showVoteStats(List<Choice> choices,
                                     TextView upPercentTextView,
                                     TextView downPercentTextView,
                                     TextView totalTextView,
                                     TextView neitherTextView,
                                     View resultsView,
                                     View emptyResultsViewLayout){
        int[] votesData = computeVotePercentages(choices);
        if (0 == votesData[3]) {
            if (null != resultsView) {
                resultsView.setVisibility(View.GONE);
            }
            if (null != emptyResultsViewLayout) {
                emptyResultsViewLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != emptyResultsViewLayout) {
                emptyResultsViewLayout.setVisibility(View.GONE);
            }
            if (null != resultsView) {
                resultsView.setVisibility(View.VISIBLE);
            }
            upPercentTextView.setText(votesData[0]+"%");
            downPercentTextView.setText(votesData[1]+"%");
            if ( null != neitherTextView ) {
                neitherTextView.setText(votesData[2]+"");
            }
            totalTextView.setText(votesData[3]+"");
        }
    }

    /**
     * Same as showVoteStats, but -1 marks an optional id that is absent; the up, down and total
     * ids must be real.
     */
    public static void showVoteStatsRemote(List<Choice> choices,
                                           RemoteViews rv,
                                           int upPercentId,
                                           int downPercentId,
                                           int totalId,
                                           int neitherId,
                                           int resultsViewId,
                                           int emptyLayoutId){
        int[] votesData = computeVotePercentages(choices);
        if (0 == votesData[3]) {
            if (-1 != resultsViewId) {
                rv.setViewVisibility(resultsViewId,View.GONE);
            }
            if (-1 != emptyLayoutId) {
                rv.setViewVisibility(emptyLayoutId, View.VISIBLE);
            }
        } else {
            if (-1 != emptyLayoutId) {
                rv.setViewVisibility(emptyLayoutId, View.GONE);
            }
            if (-1 != resultsViewId) {
                rv.setViewVisibility(resultsViewId, View.VISIBLE);
            }
            rv.setTextViewText(upPercentId, votesData[0]+"%");
            rv.setTextViewText(downPercentId, votesData[1]+"%");
            if ( -1 != neitherId ) {
                rv.setTextViewText(neitherId,votesData[2]+"");
            }
            rv.setTextViewText(totalId, votesData[3]+"");
        }
    }


    /**
     * Advisor rank wins over expert; a value other than 0, 1 or 2 leaves the image unchanged.
     */
    public static void setVoteIcon(Comment comment, ImageView vote_direction_imageview){
        User user = comment.getUser();
        int choice = comment.getValue();
        if (user.isAdvisor()) {
            switch(choice){
                case 1: // up
                    vote_direction_imageview.setImageResource(R.drawable.thumbs_up_starred);
                    break;
                case 0: // down
                    vote_direction_imageview.setImageResource(R.drawable.thumbs_down_starred);
                    break;
                case 2: // neither
                    vote_direction_imageview.setImageResource(R.drawable.thumbs_neutral_starred);
            }
        } else if(user.isExpert()){
            switch(choice){
                case 1: // up
                    vote_direction_imageview.setImageResource(R.drawable.thumbs_up_expert);
                    break;
                case 0: // down
                    vote_direction_imageview.setImageResource(R.drawable.thumbs_down_expert);
                    break;
                case 2: // neither
                    vote_direction_imageview.setImageResource(R.drawable.thumbs_neutral_expert);
            }
        } else {
            switch(choice){
                case 1: // up
                    vote_direction_imageview.setImageResource(R.drawable.thumbs_up);
                    break;
                case 0: // down
                    vote_direction_imageview.setImageResource(R.drawable.thumbs_down);
                    break;
                case 2: // neither
                    vote_direction_imageview.setImageResource(R.drawable.thumbs_neutral);
            }
        }
    }

    /**
     * The tag records the state because isStarChecked reads it back.
     */
    public static void setStarState(ImageView star, boolean checked) {
        if (checked) {
            star.setImageResource(R.drawable.star_filled);
            star.setTag("CHECKED");
        } else {
            star.setImageResource(R.drawable.star_empty);
            star.setTag("UNCHECKED");
        }
    }

    public static boolean isStarChecked(ImageView starView) {
        // A view with no tag counts as unchecked.
        return "CHECKED".equals(starView.getTag());
    }
}
