/*
 * Base fragment that exposes a LiteHttp client and a Context field to subclasses. onCreateView
 * only builds an Apache-backed client and returns no view, so subclasses supply their own layout.
 */
package com.velnotia.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.litesuits.http.LiteHttp;
import com.litesuits.http.impl.apache.ApacheHttpClient;

public class BaseFragment extends Fragment {

    protected LiteHttp liteHttp;
    protected Context context;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // liteHttp stays null until onCreateView runs.
        liteHttp=new ApacheHttpClient(null);
        return null;
    }


}
