/*
 * Shows the user's unrewarded campaigns, read from the ServiceViewModel that the host activity's
 * tabs share. Once the view exists, it waits for isLoaded to be true, then sets the heading text,
 * shows a toast if the load failed, and binds the list only when there are participations. The
 * wait runs in the view's lifecycle scope, so it is cancelled before onDestroyView clears the
 * binding.
 */
package kr.welmeto.sdk.feature.service.participation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kr.welmeto.sdk.WelmeTo
import kr.welmeto.sdk.R
import kr.welmeto.sdk.core.common.extension.showToast
import kr.welmeto.sdk.core.common.extension.toColor
import kr.welmeto.sdk.databinding.FragmentParticipationBinding
import kr.welmeto.sdk.feature.service.ServiceAdapter
import kr.welmeto.sdk.feature.service.ServiceViewModel

/**
 * The first service tab: campaigns the user joined and has not been rewarded for yet.
 */
class ParticipationFragment : Fragment() {

    private var _binding: FragmentParticipationBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView.
     */
    private val binding get() = _binding ?: error("FragmentParticipationBinding 초기화 에러")

    private val serviceAdapter: ServiceAdapter by lazy { setServiceAdapter() }
    /**
     * Scoped to the host activity, whose tabs share the history loaded once.
     */
    private val serviceViewModel: ServiceViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentParticipationBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.clParticipationContainer.setBackgroundColor(WelmeTo.uikitConfig.mainBgColor.toColor())
        // ServiceActivity sets up its tabs once the history has loaded, so this wait ends at once.
        viewLifecycleOwner.lifecycleScope.launch {
            // A StateFlow passes on its current value first, so this returns at once when the
            // history is already loaded.
            serviceViewModel.isLoaded.first { it }
            initialize()
        }
    }

    private fun initialize() {
        binding.tvParticipationTitle.text = serviceViewModel.information
        // On failure the lists stay empty, so the early return below also keeps the empty-state
        // view.
        if (serviceViewModel.isLoadFailed) {
            requireActivity().showToast(getString(R.string.check_network_state))
        }

        loadParticipation()
    }

    private fun loadParticipation() {
        // With no participations, nothing is bound and the empty-state view stays as the layout
        // sets it.
        if (serviceViewModel.participations.isEmpty()) return

        binding.tvServiceEmptyParticipation.visibility = View.GONE
        // The adapter is a fragment field, so it outlives the view and is set on each new
        // RecyclerView.
        binding.rvServiceParticipation.adapter = serviceAdapter.apply {
            submitList(serviceViewModel.participations)
        }
    }

    private fun setServiceAdapter(): ServiceAdapter {
        // Rows take no click action here.
        return ServiceAdapter(onClick = {})
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
