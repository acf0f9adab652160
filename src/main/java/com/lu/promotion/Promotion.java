package com.lu.promotion;

import android.content.Context;

/**
 * The same house-ad promotion as com.lu.figerflyads.promotion.Promotion, for the callers that
 * name this package: only its Listener hands back this type.
 */
public class Promotion extends com.lu.figerflyads.promotion.Promotion {

	public interface Listener {
		void onPromotionLoaded(Promotion promotion);

		void onPromotionFailedToLoad(Promotion promotion, int errorCode);
	}

	public Promotion(Context context) {
		super(context);
	}

	public void setListener(final Listener listener) {
		super.setListener(new com.lu.figerflyads.promotion.Promotion.Listener() {
			@Override
			public void onPromotionLoaded(com.lu.figerflyads.promotion.Promotion promotion) {
				listener.onPromotionLoaded(Promotion.this);
			}

			@Override
			public void onPromotionFailedToLoad(com.lu.figerflyads.promotion.Promotion promotion, int errorCode) {
				listener.onPromotionFailedToLoad(Promotion.this, errorCode);
			}
		});
	}
}
