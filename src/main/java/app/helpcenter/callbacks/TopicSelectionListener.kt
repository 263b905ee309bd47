package app.helpcenter.callbacks

import com.jalladex.carrefouruae.data.model.helpcenter.Topic

/*
    Callback for the selected topic
 */
interface TopicSelectionListener {
    /**
     * topic is non-null, so implementers need no null check.
     */
    fun onTopicSelected(topic: Topic)
}
