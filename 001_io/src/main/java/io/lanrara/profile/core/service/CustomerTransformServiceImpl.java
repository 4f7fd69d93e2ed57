/*
 * Converts a customer entity into a CustomerDTO in two stages. First, scalar fields are copied.
 * Second, the default address, attributes, agreements, locale and currency codes, accumulated
 * order maps and site are derived from the entity's associations. If the second stage throws, the
 * customer is read again by id inside an entity-manager-in-view operation, and the second stage is
 * retried on the same DTO. If the retry also fails, its stack trace is printed and the DTO
 * returned carries only the scalar fields. Each stage writes into the one DTO instance created by
 * the first stage.
 */
package io.lanrara.profile.core.service;

import io.lanrara.common.address.domain.dto.AddressDTO;
import io.lanrara.common.site.domain.dto.SiteDTO;
import io.lanrara.common.util.AddressUtil;
import io.lanrara.profile.core.domain.AccumulatedOrder;
import io.lanrara.profile.core.domain.AccumulatedOrderConfirm;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;
import io.lanrara.profile.core.service.dto.AccumulatedOrderDTO;
import io.lanrara.profile.core.service.dto.CustomerAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerAttributeDTO;
import io.lanrara.profile.core.service.dto.CustomerDTO;
import io.lanrara.profile.core.service.dto.CustomerReceiveAgreementDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.common.locale.domain.Locale;
import org.dalnovan.common.util.StreamingTransactionCapableUtil;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerAddress;
import org.dalnovan.profile.core.domain.CustomerAttribute;
import org.dalnovan.profile.core.service.CustomerService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * This bean name is the one CustomerUtil fetches from the application context, so static callers
 * reach this class through it.
 */
@Service("rcmCustomerTransformService")
public class CustomerTransformServiceImpl implements CustomerTransformService {

    @Resource(name = "rcmTransactionManager")
    protected PlatformTransactionManager transactionManager;

    /**
     * Used only on the retry path, to re-read the customer by id.
     */
    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    /**
     * Supplies the entity-manager-in-view wrapper that the retry runs inside.
     */
    @Resource(name = "blStreamingTransactionCapableUtil")
    protected StreamingTransactionCapableUtil transUtil;

    @Override
    public CustomerDTO createCustomerDTO(final Customer customer) {
        // A null customer gives a null DTO, not an empty one.
        if (customer == null) {
            return null;
        }
        // Runs outside the try, so an exception while copying scalar fields reaches the caller and
        // is never retried.
        CustomerDTO dto = createUsingBasicFields(customer);
        try {
            dto = setCollectionFieldValues(dto, customer);
        } catch (Exception e) {
            // collections could not be loaded (e.g. detached entity): reload the customer inside an entity manager
            final CustomerDTO[] dtos = new CustomerDTO[]{dto};
            // The one-element array lets the anonymous Runnable hand its result back, because the
            // Runnable can only capture effectively final locals.
            transUtil.runOptionalEntityManagerInViewOperation(new Runnable() {
                @Override
                public void run() {
                    // Starts as the basic-field copy, which a failure inside the retry keeps.
                    CustomerDTO dto = dtos[0];
                    try {
                        // Reads a fresh entity by the original id, so that its associations are
                        // read inside the operation the utility wraps.
                        Customer transactionCustomer = customerService.readCustomerById(customer.getId());
                        // Calling size() makes the address list load before
                        // setCollectionFieldValues iterates it.
                        transactionCustomer.getCustomerAddresses().size();
                        // Fills the scalar copy built from the original entity instead of a new
                        // DTO. The scalar fields therefore come from the first entity, and the
                        // collection-derived fields come from the reloaded one.
                        dto = setCollectionFieldValues(dtos[0], transactionCustomer);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    dtos[0] = dto;
                }
            });
            // Takes whatever the runnable stored; until the runnable writes, the slot still holds
            // the scalar-only DTO.
            dto = dtos[0];
        }

        return dto;
    }

    /**
     * Copies only direct getters, including the segment and rank values and the accumulated
     * totals. It never walks the address list or the attribute, agreement and accumulated-order
     * maps.
     */
    protected CustomerDTO createUsingBasicFields(final Customer customer) {

        //@formatter:off
        CustomerDTO dto = new CustomerDTO()
                .withCustomerId(customer.getId())
                .withRegistered(customer.isRegistered())
                .withDeactivated(customer.isDeactivated())
                .withFirstName(customer.getFirstName())
                .withLastName(customer.getLastName())
                .withUsername(customer.getUsername())
                .withEmailAddress(customer.getEmailAddress())
                .withPhoneNumber(customer.getPhoneNumber())
                .withGender(customer.getGender())
                .withBirthDay(customer.getBirthDay())
                .withExternalId(customer.getExternalId())
                .withPasswordChangeRequired(customer.isPasswordChangeRequired())
                .withNoticeDormancy(customer.isNoticeDormancy())
                .withLoginCount(customer.getLoginCount())
                .withLastLoginDate(customer.getLastLoginDate())
                .withSiteDiscriminator(customer.getSiteDiscriminator())
                .withCreatedAt(customer.getCreatedAt())
                .withUpdatedAt(customer.getUpdatedAt())
                .withUnencodedPassword(customer.getUnencodedPassword())
                .withAnonymous(customer.isAnonymous())
                .withCookied(customer.isCookied())
                .withLoggedIn(customer.isLoggedIn())
                .withFullName(customer.getFullName())
                .withActiveUser(customer.isActiveUser())
                .withCurrentDevice(customer.getCurrentDevice())
                .withUtmSource(customer.getUtmSource())
                .withTransientProperties(customer.getTransientProperties())
                .withAccumulatedOrderCount(customer.getAccumulatedOrderCount())
                .withAccumulatedOrderItemCount(customer.getAccumulatedOrderItemCount())
                .withAccumulatedOrderTotal(customer.getAccumulatedOrderTotal())
                .withAccumulatedOrderConfirmCount(customer.getAccumulatedOrderConfirmCount())
                .withAccumulatedOrderConfirmTotal(customer.getAccumulatedOrderConfirmTotal())
                .withAccumulatedOrderConfirmItemCount(customer.getAccumulatedOrderConfirmItemCount())
                .withCustomerSegments(customer.getCustomerSegments())
                .withCustomerRanks(customer.getCustomerRanks())
                .withCustomerRank(customer.getCustomerRank())
                ;
        //@formatter:on
        return dto;
    }

    /**
     * A null customer returns the DTO unchanged. Any exception thrown while reading associations
     * propagates, which is what sends createCustomerDTO into its reload path.
     */
    protected CustomerDTO setCollectionFieldValues(CustomerDTO dto, Customer customer) throws Exception {
        if (customer != null) {
            //@formatter:off
            AddressDTO addressDTO = null;
            List<CustomerAddress> customerAddresses = customer.getCustomerAddresses();
            // Only an address that is both default and active is taken. If several qualify, the
            // last one in list order wins. If none qualifies, the DTO's address stays null.
            for (CustomerAddress customerAddress : customerAddresses) {
                if (customerAddress != null && customerAddress.getAddress().isDefault() && customerAddress.isActive()) {
                    addressDTO = AddressUtil.getAddressDTO(customerAddress.getAddress());
                }
            }

            // Only map values become list entries; the keys are dropped. The agreement and
            // receive-agreement lists below follow the same pattern.
            List<CustomerAttributeDTO> attributes = new ArrayList<>();
            // A null or empty attribute map yields an empty list, never null, so the DTO always
            // receives a list.
            if (MapUtils.isNotEmpty(customer.getCustomerAttributes())) {
                for (Map.Entry<String, CustomerAttribute> entry : customer.getCustomerAttributes().entrySet()) {
                    CustomerAttributeDTO customerAttributeDTO = new CustomerAttributeDTO(entry.getValue());
                    attributes.add(customerAttributeDTO);
                }
            }

            List<CustomerAgreementDTO> agreements = new ArrayList<>();
            if (MapUtils.isNotEmpty(customer.getCustomerAgreements())) {
                for (Map.Entry<String, CustomerAgreement> entry : customer.getCustomerAgreements().entrySet()) {
                    CustomerAgreementDTO agreement = new CustomerAgreementDTO(entry.getValue());
                    agreements.add(agreement);
                }
            }

            List<CustomerReceiveAgreementDTO> receiveAgreements = new ArrayList<>();
            if (MapUtils.isNotEmpty(customer.getCustomerReceiveAgreements())) {
                for (Map.Entry<String, CustomerReceiveAgreement> entry : customer.getCustomerReceiveAgreements().entrySet()) {
                    CustomerReceiveAgreementDTO agreement = new CustomerReceiveAgreementDTO(entry.getValue());
                    receiveAgreements.add(agreement);
                }
            }

            // With no locale, both codes stay null. With a locale but no default currency, only
            // the locale code is set.
            Locale locale = customer.getCustomerLocale();

            String localeCode = null;
            String currencyCode = null;

            if (locale != null) {
                localeCode = locale.getLocaleCode();

                if (locale.getDefaultCurrency() != null) {
                    currencyCode = locale.getDefaultCurrency().getCurrencyCode();
                }
            }

            // Unlike the lists, the accumulated-order maps keep their original keys. Each value is
            // reduced to period type, count and amount. The confirmed-order map below reuses the
            // same DTO type, so callers cannot tell the two apart by type.
            Map<String, AccumulatedOrderDTO> accumulatedOrders = new HashMap<>();
            if (MapUtils.isNotEmpty(customer.getAccumulatedOrders())) {
                for (Map.Entry<String, AccumulatedOrder> entry : customer.getAccumulatedOrders().entrySet()) {
                    AccumulatedOrder acc = entry.getValue();
                    AccumulatedOrderDTO order = new AccumulatedOrderDTO(acc.getAccumulatedPeriodType(), acc.getCount(), acc.getAmount());
                    accumulatedOrders.put(entry.getKey(), order);
                }
            }

            Map<String, AccumulatedOrderDTO> accumulatedOrderConfirms = new HashMap<>();
            if (MapUtils.isNotEmpty(customer.getAccumulatedOrderConfirms())) {
                for (Map.Entry<String, AccumulatedOrderConfirm> entry : customer.getAccumulatedOrderConfirms().entrySet()) {
                    AccumulatedOrderConfirm acc = entry.getValue();
                    AccumulatedOrderDTO order = new AccumulatedOrderDTO(acc.getAccumulatedPeriodType(), acc.getCount(), acc.getAmount());
                    accumulatedOrderConfirms.put(entry.getKey(), order);
                }
            }

            //@formatter:on
            dto.withAddress(addressDTO)
                    .withLocaleCode(localeCode)
                    .withCurrencyCode(currencyCode)
                    .withAttributes(attributes)
                    .withAgreements(agreements)
                    .withReceiveAgreements(receiveAgreements)
                    .withAccumulatedOrders(accumulatedOrders)
                    .withAccumulatedOrderConfirms(accumulatedOrderConfirms)
                    .withSite(new SiteDTO(customer.getSite()))
            ;
        }
        // Returns the instance it was given. The with-calls above mutate that instance, so
        // createCustomerDTO also sees the changes through dtos[0].
        return dto;
    }

}
