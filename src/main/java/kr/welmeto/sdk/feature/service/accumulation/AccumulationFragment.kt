/*
 * Shows the accumulation list held by the activity-scoped ServiceViewModel, tinting the container
 * with the configured main background color and setting the title from the view model's
 * information text. The binding exists only between onCreateView and onDestroyView, and initialize
 * runs from onViewCreated, so every view access falls inside that window. The list is read once
 * when the view is created and is not observed afterwards.
 */
package kr.welmeto.sdk.feature.service.accumulation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.databinding.FragmentAccumulationBinding
import kr.welmeto.sdk.feature.service.ServiceAdapter
import kr.welmeto.sdk.feature.service.ServiceViewModel

class AccumulationFragment : Fragment() {

    private var _binding: FragmentAccumulationBinding? = null
    /**
     * Throws IllegalStateException if used before onCreateView or after onDestroyView has cleared
     * the backing field.
     */
    private val binding get() = _binding ?: error("FragmentAccumulationBinding 초기화 에러")
    
    private val serviceAdapter: ServiceAdapter by lazy { setServiceAdapter() }
    /**
     * Scoped to the host activity, so the accumulations and information read below must already be
     * set by that activity or a sibling screen.
     */
    private val serviceViewModel: ServiceViewModel by activityViewModels()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccumulationBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialize()
    }

    private fun initialize() {
        binding.clAccumulationContainer.setBackgroundColor(WelmeTo.uikitConfig.mainBgColor.toColor())
        binding.tvAccumilationTitle.text = serviceViewModel.information

        loadAccumulation()
    }

    private fun loadAccumulation() {
        // With an empty list no adapter is attached and the empty-state text stays visible.
        if (serviceViewModel.accumulations.isEmpty()) return

        binding.tvServiceEmptyAccumulation.visibility = View.GONE
        binding.rvServiceAccumulation.adapter = serviceAdapter.apply {
            submitList(serviceViewModel.accumulations)
        }
    }

    private fun setServiceAdapter(): ServiceAdapter {
        // Rows here are display-only; taps are ignored.
        return ServiceAdapter(onClick = {})
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding keeps the fragment from holding views after they are destroyed.
        _binding = null
    }
}
