/*
 * A fragment that inflates a vertical list, binds it with ButterKnife and hands itself as the view
 * to a new DeviceModelsPresenter, which it starts at once.
 */
package app.zenbero.wetrack.screen.devicemodels;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zenbero.wetrack.R;
import app.zenbero.wetrack.screen.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A list of device models. Its presenter and view declare nothing yet, so the list stays empty.
 */
public class DeviceModelsFragment extends BaseFragment implements DeviceModelsView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private DeviceModelsPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_models, container, false);
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A new presenter is made and started each time the view is created, after the list is
        // bound and laid out.
        presenter = new DeviceModelsPresenter(this);
        presenter.start();
        return view;
    }
}
