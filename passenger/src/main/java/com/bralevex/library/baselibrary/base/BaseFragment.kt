package com.bralevex.library.baselibrary.base

import androidx.fragment.app.Fragment

/**
 * The company's base fragment; screens add their own template on top (see LazyLoadFragment).
 */
abstract class BaseFragment : Fragment()
