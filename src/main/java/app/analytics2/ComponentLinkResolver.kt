/*
 * Picks the URL to open for a CMS component. An enabled external link with non-empty text wins;
 * otherwise each method falls back to the component's own call-to-action fields.
 */
package app.analytics2

import android.text.TextUtils
import com.jalladex.persistence.data.cms.basecms.ExternalLink
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.basecms.PageComponent

class ComponentLinkResolver {
    companion object {
        fun getComponentLink(component: PageChildComponent): String? {
            val externalLink: ExternalLink? = component.externalLink

            return if (externalLink != null && externalLink.enabled && !TextUtils.isEmpty(externalLink.link)) {
                externalLink.link
            } else {
                // The elvis operator checks only for null, so an empty ctaUrlMobile is returned
                // rather than falling through to ctaUrlApp.
                component.ctaUrlMobile ?: component.ctaUrlApp
            }
        }

        fun getViewAllLink(component: PageComponent?): String? {
            val externalLink: ExternalLink? = component?.externalLink

            return if (externalLink != null && externalLink.enabled && !TextUtils.isEmpty(externalLink.link)) {
                externalLink.link
            } else {
                // A null component yields null here, and there is no app-URL fallback.
                return component?.viewAllCtaMobile
            }
        }
    }
}
