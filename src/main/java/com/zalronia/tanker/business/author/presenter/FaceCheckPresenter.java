/*
 * Presenter for the face check screen, acting as the FaceCheckCallback for FaceCheckModel.
 * startFaceCheck fetches the authentication step and submitFaceCheck reports a finished check, and
 * each first shows a loading state on FaceCheckerActivity. Every callback hides that state when
 * the view is still attached. It then hands on the step, navigates by the pass result, or shows
 * the matching error.
 */
package com.zalronia.tanker.business.author.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.author.callback.FaceCheckCallback;
import com.zalronia.tanker.business.author.model.FaceCheckModel;
import com.zalronia.tanker.business.author.view.FaceCheckerActivity;
import com.zalronia.tanker.request.resbean.AuthorStep;

public class FaceCheckPresenter extends BasePresenter implements FaceCheckCallback {

    @Override
    protected Releasable createModel() {
        return newModel();
    }

    protected FaceCheckModel newModel() {
        return new FaceCheckModel();
    }

    public void startFaceCheck(){
        ((FaceCheckerActivity)view).showLoading("");
        ((FaceCheckModel)model).requestStep(this);
    }
    /**
     * isPass goes to the model only so it can be echoed back through showResult after the server
     * accepts the submission.
     */
    public void submitFaceCheck(String token, int resultCode, String meg, final boolean isPass){
        ((FaceCheckerActivity)view).showLoading("");
        ((FaceCheckModel)model).submitFaceCheck(this,token,resultCode,meg,isPass);
    }

    @Override
    public void showStep(AuthorStep step) {
        if(view!=null){
            ((FaceCheckerActivity)view).hideLoading();
            ((FaceCheckerActivity)view).handleAuthStep(step);
        }
    }

    /**
     * A failed step fetch is shown as a no-network state. A failed submission instead goes to
     * onLivenessFailed through showFailure.
     */
    @Override
    public void showError(String showErrorCode,String msg) {
        if(view!=null){
            ((FaceCheckerActivity)view).hideLoading();
            ((FaceCheckerActivity)view).showNoNetwork(showErrorCode,msg);
        }
    }

    @Override
    public void showResult(boolean isPass) {
        if(view!=null){
            ((FaceCheckerActivity)view).hideLoading();
            ((FaceCheckerActivity)view).navigateByResult(isPass);
        }
    }

    @Override
    public void showFailure(String code, String meg) {
        if(view!=null){
            ((FaceCheckerActivity)view).hideLoading();
            ((FaceCheckerActivity)view).onLivenessFailed(code, meg);
        }
    }
}
