/*
 * Click listener for a visiting-card bubble that keeps a reference to the bubble but does nothing
 * when tapped.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import android.view.View;

final class VisitingCardClickListener implements View.OnClickListener {

    final BubbleVisitingCard card;

    VisitingCardClickListener(BubbleVisitingCard BubbleVisitingCard) {
        card = BubbleVisitingCard;
    }

    @Override
    public void onClick(View v) {
    }
}
