// Stand-in for Play Billing's subscription offer, not the library: its pricing phases.
package billing;

import java.util.ArrayList;
import java.util.List;

/** An offer of a subscription product: the phases that it is billed in, in order. */
public class SubscriptionOffer {
    public PricingPhases pricingPhases = new PricingPhases();

    public static class PricingPhases {
        public List<PricingPhase> phaseList = new ArrayList<>();
    }
}
