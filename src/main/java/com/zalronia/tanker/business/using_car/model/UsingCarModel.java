/*
 * Runs the in-use rental requests and reports results to a UsingCarView: a repeating keep-alive
 * request, a repeating or one-shot nearby-park query, light flashing, the return check and the
 * return-address search. Each repeating request runs on its own java.util.Timer held in a field.
 * It fires at once and then every 30 s (30 * 1000 ms), always with the coordinates captured when
 * it was started. The alive timer is public so the presenter can stop it, while only
 * updateNearPark touches the near-park timer. One-shot requests build a parameter map, call
 * execute and forward the success or failure to the view.
 */
package com.zalronia.tanker.business.using_car.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.using_car.contract.UsingCarView;
import com.zalronia.tanker.common.http.callback.BaseObserver;
import com.zalronia.tanker.request.RequestParams;
import com.zalronia.tanker.request.resbean.AliveInfo;
import com.zalronia.tanker.request.resbean.NearPark;
import com.zalronia.tanker.request.resbean.ReportAddress;
import com.zalronia.tanker.request.resbean.ReturnCarCheckResult;
import com.zalronia.tanker.utils.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UsingCarModel extends BaseModel {
	
	public static final String TAG = UsingCarModel.class.getSimpleName();
	/**
	 * Task and timer of the current near-park poll. Both are null before the first start, both are
	 * set while a poll runs, and both are set back to null when it is stopped.
	 */
	private TimerTask nearParkTask;


	// 保活定时器
	public Timer aliveTimer;
	private Timer nearParkTimer;

	public void startAliveTimer(final UsingCarView view, final double longItude, final double latitude) {
		// The task closes over longItude and latitude, so every tick sends the position given
		// here, not wherever the device has moved since.
		TimerTask aliveInfoTask = new TimerTask() 
		{
			@Override
			public void run()
			{
				Map<String, Object> params = RequestParams.create()
						.addParam("lon", longItude)
						.addParam("lat", latitude)
						.buildParams();

				execute(request.fetchAliveInfo(params), new BaseObserver<AliveInfo>() {
					@Override
					public void onSubscribed(Disposable d) {
						disposables.add(d);
					}

					@Override
					public void onSuccess(AliveInfo result) {
						view.showAliveInfo(result);
					}

					// Keep-alive failures are dropped; the timer keeps running and the next tick
					// 30 s later simply tries again.
					@Override
					public void onFailure(String code, String message) {

					}

					@Override
					public void onFinish() {

					}
				});
			}
		};
		// Timer.schedule runs the task on the timer's own background thread, first with no delay
		// and then every 30000 ms.
		aliveTimer = new Timer();
		aliveTimer.schedule(aliveInfoTask, 0, 30 * 1000);
	}

	// stop stops a running poll; without stop the near-park list is polled every 30 s
	public void updateNearPark(final UsingCarView view, boolean stop, final boolean specifiedLocation, final double longItude, final double latitude, final String carNo) {
		// Stopping needs both fields set. A stop with no running poll matches neither branch and
		// does nothing.
		if (stop && nearParkTask != null && nearParkTimer != null) {
			nearParkTask.cancel();
			nearParkTimer.cancel();
			// purge drops the cancelled task from the timer's queue; nulling both fields marks
			// that no poll is running.
			nearParkTimer.purge();
			nearParkTask = null;
			nearParkTimer = null;
		} else if (!stop) {
			// Start or restart: a fresh task captures this call's coordinates, car number and flag
			// and replaces any earlier task.
			nearParkTask = new TimerTask()
			{
				@Override
				public void run()
				{
					Map<String, Object> params = RequestParams.create()
							.addParam("lon", longItude)
							.addParam("lat", latitude)
							.addParam("carNo", carNo)
							.buildParams();
					execute(request.fetchNearParks(params), new BaseObserver<List<NearPark>>() {
						@Override
						public void onSubscribed(Disposable d) {

						}

						@Override
						public void onSuccess(List<NearPark> result) {
							// Echoes the specified-location flag and the coordinates the poll
							// started with, not the current position.
							view.showNearParkUpdate(result,specifiedLocation,longItude,latitude);
						}

						@Override
						public void onFailure(String code, String message) {

						}

						@Override
						public void onFinish() {

						}
					});
				}
			};
			// Cancelling the previous timer also discards its scheduled task, so starting twice
			// leaves one poll, the newer one.
			if (nearParkTimer != null) {
				nearParkTimer.cancel();
			}
			nearParkTimer = new Timer();
			nearParkTimer.schedule(nearParkTask, 0, 30 * 1000);
			// Not reached in practice: this branch runs only when stop is false.
			// The timer was just scheduled with delay 0, so its first
			// request may already be under way before this cancels it.
			if (stop && nearParkTask != null && nearParkTimer != null) {
				nearParkTask.cancel();
				nearParkTimer.cancel();
				nearParkTimer.purge();
				nearParkTask = null;
				nearParkTimer = null;
				LogUtils.error(TAG, "nearPark: "+"==========================二次拦截=====取消请求====================");
			}
		}
	}

	public void queryNearPark(final UsingCarView view, double longItude, double latitude, String carNo) {
		Map<String, Object> params = RequestParams.create().addParam("lon",longItude).addParam("lat", latitude)
				.addParam("carNo", carNo).buildParams();
		// One-shot query: the result goes to showNearPark rather than showNearParkUpdate, and
		// failures are not reported to the view.
		execute(request.fetchNearParks(params), new BaseObserver<List<NearPark>>() {
			@Override
			public void onSubscribed(Disposable d) {
			}

			@Override
			public void onSuccess(List<NearPark> result) {
				view.showNearPark(result);
			}

			@Override
			public void onFailure(String code, String message) {

			}

			@Override
			public void onFinish() {

			}
		});
	}


	public void flashLights(final UsingCarView view, String orderNo, double longItude, double latitude) {
		Map<String, Object> params = RequestParams.create().addParam("orderNo", orderNo).addParam("lon", longItude)
				.addParam("lat", latitude).buildParams();
		// Flash failures go to the generic showError, which in the presenter also ends the loading
		// state.
		execute(request.doubleFlash(params), new BaseObserver<Object>() {
			@Override
			public void onSubscribed(Disposable d) {
				disposables.add(d);
			}

			@Override
			public void onSuccess(Object result) {
				view.showFlashSuccess();
			}

			@Override
			public void onFailure(String code, String message) {
				view.showError(code, message);

			}

			@Override
			public void onFinish() {

			}
		});
	}

	public void checkReturnCar(final UsingCarView view, String orderNo, double longItude, double latItude) {
		Map<String, Object> params = RequestParams.create()
				.addParam("orderNo", orderNo)
				.addParam("lon", longItude)
				.addParam("lat", latItude)
				.buildParams();
		// Return-check failures go to showReturnError, where the presenter maps return-specific
		// codes.
		execute(request.checkReturnCar(params), new BaseObserver<ReturnCarCheckResult>() {
			@Override
			public void onSubscribed(Disposable d) {
				disposables.add(d);

			}

			@Override
			public void onSuccess(ReturnCarCheckResult result) {
				view.showReturnCheck(result);
			}

			@Override
			public void onFailure(String code, String message) {
				view.showReturnError(code, message);
			}

			@Override
			public void onFinish() {

			}
		});
	}

	public void searchAddress(final UsingCarView view, double longItude, double latitude, String keyWord, String orderNo) {
		Map<String, Object> params = RequestParams.create()
				.addParam("lon", longItude)
				.addParam("lat", latitude)
				.addParam("keyWord", keyWord)
				.addParam("orderNo", orderNo)
				.buildParams();
		// Failures go to showCarError, which shows non-network errors in the out-of-range dialog.
		execute(request.fetchReportAddresses(params), new BaseObserver<List<ReportAddress>>() {
			@Override
			public void onSubscribed(Disposable d) {
				disposables.add(d);
			}
			@Override
			public void onSuccess(List<ReportAddress> result) {
				view.showReportAddresses(result);
			}
			@Override
			public void onFailure(String code, String message) {
				view.showCarError(code, message);
			}
			@Override
			public void onFinish() {
			}
		});
	}

}
