package com.quatatec.earnsdk.kotlinhttp.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A fragment with a ViewModel: inflates [getLayoutId], creates [viewModel] from [providerVMClass]
 * and, once the view exists, runs [initView] and then [initData].
 */
abstract class BaseViewModelFragment<VM : ViewModel> : Fragment() {
    lateinit var viewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun providerVMClass(): Class<VM>?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        providerVMClass()?.let { viewModel = ViewModelProvider(this).get(it) }
        initView()
        initData()
    }
}
