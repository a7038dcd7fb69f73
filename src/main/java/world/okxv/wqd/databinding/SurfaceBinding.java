/*
 * Exposes the single SurfaceView of a layout as a final field, handed in by the subclass after the
 * base binding is set up.
 */
package world.okxv.wqd.databinding;

import android.view.SurfaceView;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SurfaceBinding extends ViewDataBinding {
    public final SurfaceView surfaceView;

    protected SurfaceBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , SurfaceView surfaceView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.surfaceView = surfaceView;
    }

}
