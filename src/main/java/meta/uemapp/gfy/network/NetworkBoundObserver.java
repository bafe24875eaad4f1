/*
 * Combines a cached value with an optional network reload into one LiveData. The constructor takes
 * the first cached value, and shouldFetch decides whether to publish it or to call createCall. A
 * successful reply goes to saveCallResult, a failed one shows its message as a toast, and its data
 * is published in both cases. loadFromCache runs inside this constructor, before the subclass's
 * own fields are initialised.
 */
package meta.uemapp.gfy.network;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.model.BaseModel;

public abstract class NetworkBoundObserver<ResultType> {

    private MediatorLiveData<ResultType> result = new MediatorLiveData<>();

    public NetworkBoundObserver() {

        LiveData<ResultType> cacheSource = loadFromCache();
        result.addSource(cacheSource, data -> {
            // The source is detached at once, so later cache changes do not trigger another
            // decision or request.
            result.removeSource(cacheSource);
            if (shouldFetch(data)) {
                //请求网络
                fetchFromNetwork(cacheSource);
            } else {
                setValue(data);
            }
        });
    }

    private void fetchFromNetwork(LiveData<ResultType> cacheSource) {
        LiveData<BaseModel<ResultType>> networkSource = createCall();
        result.addSource(networkSource, data -> {
            result.removeSource(networkSource);

            if (data != null) {
                if (data.success) {
                    saveCallResult(data.data);
                } else {
                    AppGlobal.toast(data.message);
                }
                setValue(data.data);
            } else {
                setValue(null);
            }
        });
    }

    public LiveData<ResultType> asLiveData() {
        return result;
    }

    private void setValue(ResultType value) {
        // This compares references, so publishing null while null is already held notifies no one,
        // as happens after a failed fetch with no data.
        if (result.getValue() != value) {
            result.setValue(value);
        }
    }

    protected abstract void saveCallResult(ResultType item);

    protected abstract Boolean shouldFetch(ResultType data);

    protected abstract LiveData<ResultType> loadFromCache();

    protected abstract LiveData<BaseModel<ResultType>> createCall();


}
