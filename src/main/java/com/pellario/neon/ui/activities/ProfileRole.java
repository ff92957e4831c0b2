package com.pellario.neon.ui.activities;

/**
 * Role of the edited profile; OWNER and GROUP choose the picture screen.
 */
enum ProfileRole
{
    OWNER,
    MPC,
    CONTACT,
    GROUP
}
