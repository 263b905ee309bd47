package com.teldatec.identity.domain.registration

/** The registration field the user just reached, or the register button (CTA). */
sealed class RegistrationFieldEvent {
    object Title : RegistrationFieldEvent()
    object FirstName : RegistrationFieldEvent()
    object LastName : RegistrationFieldEvent()
    object Email : RegistrationFieldEvent()
    object Phone : RegistrationFieldEvent()
    object Password : RegistrationFieldEvent()
    object Dob : RegistrationFieldEvent()
    object Nationality : RegistrationFieldEvent()
    object CTA : RegistrationFieldEvent()
}
