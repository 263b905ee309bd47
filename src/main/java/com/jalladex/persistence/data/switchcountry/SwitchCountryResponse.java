package com.jalladex.persistence.data.switchcountry;

import com.jalladex.persistence.data.base.BaseResponse;

/**
 * The envelope of the switch-country answer, its payload in data.
 */
public class SwitchCountryResponse extends BaseResponse<SwitchCountry> {
}
