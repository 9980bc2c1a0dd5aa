package com.velvara.velvara.event;

/**
 * Keeps the campaign slides and the campaign summary in step. Name, Description, Limit and Price
 * say that field changed on a slide; the Sum* events say it changed on the summary. They carry no
 * data: receivers read the shared campaign.
 */
public class CampaignEvent {

    public static final class Name {
    }

    public static final class Description {
    }

    public static final class Limit {
    }

    public static final class Price {
    }

    public static final class SumName {
    }

    public static final class SumDescription {
    }

    public static final class SumLimit {
    }

    public static final class SumPrice {
    }
}
