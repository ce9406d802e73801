package app.netstate

import androidx.fragment.app.Fragment

/** The base of the screens' fragments (FAQ, support), shown inside a NoNetworkActivity. */
open class BaseFragment : Fragment()
