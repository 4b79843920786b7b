/*
 * Callback through which a fragment receives a question detail result.
 */
package com.evmevel.fragment;

import com.evmevel.model.QuestionDetail;

public interface FragmentResultCallback {
	void onResult(QuestionDetail question);
}
