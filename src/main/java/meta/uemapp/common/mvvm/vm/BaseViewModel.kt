package meta.uemapp.common.mvvm.vm

import androidx.lifecycle.ViewModel

/**
 * Base of the view models used with BaseFrameActivity.
 */
abstract class BaseViewModel : ViewModel()
